/*
 * Shows a waiting screen with an animated image and a timed progress bar while one picture is
 * processed, then opens the result screen or leaves. The mode comes from PicSession.mode, and the
 * image path, lens flag and entry type come from intent extras. initData logs an analytics event
 * for the mode, rotates, crops or scales the image into a new file, and starts the view model
 * request for that mode. Each observed view model result goes through finishWithResult, while an
 * error message shows a toast and closes the screen.
 */
package com.galnera.camera.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import analytics.tracking.AnalyticsTracker
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.galnera.camera.R
import com.galnera.camera.databinding.LayoutGeneratePictureWaitingBinding
import design.DesignMode
import session.PicSession
import app.login.BitmapScaler
import app.login.ImageBase64
import app.login.ImageSaver
import app.login.ToastHelper
import camera.viewmodel.PhotoGeneratingViewModel

class PhotoGeneratingActivity : BaseActivity() {
    private var imagePath: String = ""
    private var mode: Int = DesignMode.PIC_DESIGN_ENHANCE_MODE.value
    private var isFrontLens = false
    private var enterType = 0

    /**
     * The first access inflates the layout and calls setContentView, so the view is set on the
     * first binding use in initView.
     */
    private val binding: LayoutGeneratePictureWaitingBinding by lazy {
        val viewBinding = LayoutGeneratePictureWaitingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding
    }

    private val viewModel: PhotoGeneratingViewModel by viewModels()

    /**
     * Percentage shown on the bar and in the message text, capped at 100 by updateProgress(100).
     */
    private var progress = 0

    /**
     * Assigned only in startCountdown; cancelCountdown, onDestroy and the error observer all rely
     * on initView having run first.
     */
    private lateinit var countDownTimer: CountDownTimer

    companion object {
        /**
         * A null isFrontLens is sent as false.
         */
        fun launch(filePath: String, enterType: Int, isFrontLens: Boolean? = null) {
            // Built on the application context, so launch needs no calling Activity.
            val intent = Intent(Utils.getApp(), PhotoGeneratingActivity::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("enterType", enterType)
            intent.putExtra("isFrontLens", isFrontLens ?: false)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Reads imagePath, isFrontLens and enterType, which initView fills from the intent.
     */
    override fun initData() {
        // Modes other than these four log no event but still go on to handleImagePath.
        when (PicSession.mode) {
            DesignMode.PIC_DESIGN_HUMAN_SEGMENT_MODE.value -> {
                val templateUrl = PicSession.templatePath ?: ""
                // Keeps the text after the last slash, so "a/b/bg1.png" gives "bg1.png"; with no
                // slash, lastIndexOf gives -1 and the whole string is kept, and a null template
                // gives "".
                val bgFileName =
                    templateUrl.substring(templateUrl.lastIndexOf("/") + 1)
                AnalyticsTracker.trackBackgroundChange("替换背景照片生成页", bgFileName)
            }

            DesignMode.PIC_DESIGN_ENHANCE_MODE.value -> {
                AnalyticsTracker.trackApplyColor("黑白照片上色生成页")
            }

            DesignMode.PIC_DESIGN_BM_MODE.value -> {
                AnalyticsTracker.trackSketchPhoto("一键抠图照片生成页")
            }

            DesignMode.PIC_DESIGN_FLOW_MODE.value -> {
                AnalyticsTracker.trackSharpeningPhoto("模糊变清晰生成页")
            }
        }
        handleImagePath()
    }

    private fun observeViewModel() {
        viewModel.errorMessage.observe(this) {
            ToastHelper.showToast(it)
            cancelCountdown()
            finish()
        }
        // The segmented bitmap is turned into a Base64 string, which finishWithResult stores in
        // PicSession.resultPath just as the other results are stored.
        viewModel.skySegmentBitmap.observe(this) {
            finishWithResult(
                ImageBase64.encodeBitmapToBase64(
                    it, 100
                )
            )
        }
        viewModel.enhanceResult.observe(this) {
            finishWithResult(it)
        }
        viewModel.facePrettyResult.observe(this) {
            finishWithResult(it)
        }
        viewModel.flowResult.observe(this) {
            finishWithResult(it)
        }
    }

    override fun initView() {
        mode = PicSession.mode
        imagePath = intent.getStringExtra("filePath") ?: ""
        isFrontLens = intent.getBooleanExtra("isFrontLens", false)
        enterType = intent.getIntExtra("enterType", 0)

        // Animated loading image: platform decoder from API 28, bundled GIF decoder below
        val ivLoading = binding.ivLoading
        val context = ivLoading.context
        val imageLoader = ImageLoader.Builder(context)
            .components {
                add(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder.Factory() else GifDecoder.Factory())
            }
            .build()
        ivLoading.load(R.mipmap.camera_generating_bg_bg, imageLoader)

        startCountdown()

        observeViewModel()
    }

    private fun startCountdown() {
        // 5000 ms with 50 ms ticks gives about 100 ticks of +1, so the bar nears 100 when time
        // runs out; onFinish adds 0 and only redraws the text.
        countDownTimer = object : CountDownTimer(5000, 50) {
            override fun onTick(millisUntilFinished: Long) {
                updateProgress(1)
            }

            override fun onFinish() {
                updateProgress(0)
            }
        }
        countDownTimer.start()
    }

    private fun updateProgress(update: Int) {
        // Steps below 100 advance the bar; 100 or more fills it
        progress = if (update < 100) progress + update else 100
        binding.progress.progress = progress

        val spannableString =
            SpannableString(resources.getString(R.string.generating_tips) + progress + "%")

        // The span starts just after the "片" character and ends before "%", so it covers only the
        // number: for a tip ending in that character followed by "42%", "42" is coloured. If the
        // character is missing, indexOf gives -1 and the span starts at 0.
        val startIndex: Int = spannableString.indexOf("片") + 1
        val endIndex: Int = spannableString.indexOf("%")
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) { //用户点击文字之后的回调

            }

            // The span is used only to colour the number with color_text and to drop the link
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_text)
                ds.isUnderlineText = false
            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // A ClickableSpan gets clicks only with LinkMovementMethod, and the transparent highlight
        // hides the press colour.
        binding.message.movementMethod = LinkMovementMethod.getInstance()
        binding.message.highlightColor = Color.TRANSPARENT
        binding.message.text = spannableString
    }

    private fun cancelCountdown() {
        countDownTimer.cancel()
    }

    /**
     * Always stops the timer, fills the bar and closes this screen. Only a non-empty result is
     * stored and opens ResultActivity; null or empty shows a failure toast instead.
     */
    private fun finishWithResult(resultPath: String?) {
        cancelCountdown()
        updateProgress(100)
        if (resultPath.isNullOrEmpty()) {
            ToastHelper.showToast("图片生成失败")
        } else {
            PicSession.resultPath = resultPath
            ResultActivity.start()
        }
        finish()
    }

    /**
     * Sends the prepared imagePath to the view model call for the mode, and any mode outside these
     * four starts no request.
     */
    private fun processImage() {
        when (mode) {
            DesignMode.PIC_DESIGN_HUMAN_SEGMENT_MODE.value -> {
                viewModel.getSkySegment(imagePath, PicSession.templatePath ?: "")
            }

            DesignMode.PIC_DESIGN_ENHANCE_MODE.value -> {
                viewModel.getEnhance(imagePath, this)
            }

            DesignMode.PIC_DESIGN_BM_MODE.value -> {
                viewModel.getFacePretty(imagePath, this)
            }

            DesignMode.PIC_DESIGN_FLOW_MODE.value -> {
                viewModel.getFlow(imagePath, this)
            }
        }
    }

    /**
     * Stops ticks so updateProgress no longer writes to views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()
    }

    /**
     * Images with a positive EXIF-style rotation are decoded, rotated and saved again, and the
     * saved path then goes through resolveImagePath. Unrotated paths go straight there.
     */
    private fun rotateImageIfNeeded(path: String): String {
        val degree: Int = ImageUtils.getRotateDegree(path)
        var newPath: String = ""
        if (degree > 0) {
            val originalBitmap = BitmapFactory.decodeFile(path)
            val rotatedBitmap = ImageUtils.rotate(originalBitmap, degree, 0f, 0f)
            ImageSaver.saveBitmapJpeg(rotatedBitmap, { newPath = resolveImagePath(it) }, {
                ToastHelper.showToast(it)
            })
        } else {
            newPath = resolveImagePath(path)
        }
        // Stays "" unless a save callback has set it by this point, and an empty path makes
        // handleImagePath close the screen.
        return newPath
    }

    // Front-lens shots are cropped to the screen and large images scaled down, then saved as a new file
    private fun resolveImagePath(path: String): String {
        // Images that are neither front-lens nor large keep their original path.
        var newPath: String = path
        // Large images are scaled even when they are not from the front lens.
        val isLargeImage = BitmapScaler.isLargeImage(path)
        if (isFrontLens || isLargeImage) {
            val bitmap: Bitmap? = if (isFrontLens) {
                val cropped = ImageSaver.cropBitmapToScreen(this, path, true)
                // Front-lens images are cropped first, then scaled only when also large.
                if (isLargeImage) cropped?.let(BitmapScaler::scaleBitmap) else cropped
            } else {
                // Non-front-lens large images are decoded at reduced size rather than cropped.
                BitmapScaler.decodeSampledBitmap(path)
            }
            // A failed crop or decode yields "", which handleImagePath treats as a reason to
            // finish.
            if (bitmap == null) {
                ToastHelper.showToast("图片生成出错")
                newPath = ""
            }
            bitmap?.let {
                // On success the new file's path replaces the input path, and on error the path
                // becomes "".
                ImageSaver.saveBitmapJpeg(it, { result ->
                    newPath = result
                }, { error ->
                    ToastHelper.showToast(error)
                    newPath = ""
                })
            }
        }
        return newPath
    }

    /**
     * Must run before processImage, because the view model receives the rotated and resized path
     * rather than the one from the intent.
     */
    private fun handleImagePath() {
        imagePath = rotateImageIfNeeded(imagePath)
        if (imagePath.isEmpty()) {
            finish()
        } else {
            // Entry type 3 also saves the prepared image to the gallery before processing, and its
            // callback ignores the outcome.
            if (enterType == 3) {
                ImageSaver.saveImageToGallery(this, imagePath) {}
            }
            processImage()
        }
    }
}
