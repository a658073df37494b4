/*
 * The user takes a photo or picks one, and the result goes to a feature page. launch and start put
 * type and an optional templatePath into the intent, and the two buttons start a camera preview or
 * an image picker. Either result is written to a new JPEG in cacheDir. onPhoto passes that file's
 * absolute path to the page for type and then closes this one. A cancelled capture or pick returns
 * null, and then nothing happens.
 */
package com.calrotec.app_real.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.calrotec.app_real.R
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream

/**
 * 真实流程的拍照页：拍照或从相册选图后，按 type 把照片交给对应功能。
 * 1 时光相机，2 AI换脸，3 替换背景（templatePath 为背景），4 漫画脸，5 发型设计。
 */
class RealCameraActivity : BaseActivity() {

    companion object {
        fun launch(type: Int) {
            start(type)
        }

        fun launch(type: Int, templatePath: String) {
            start(type, templatePath)
        }

        /**
         * launch(type) reaches this with templatePath null, so the extra is then absent when read
         * back.
         */
        fun start(type: Int, templatePath: String? = null) {
            Intent(Utils.getApp(), RealCameraActivity::class.java).let {
                it.putExtra("type", type)
                it.putExtra("templatePath", templatePath)
                ActivityUtils.startActivity(it)
            }
        }
    }

    /**
     * When there is no type extra, this falls back to 1, the time camera branch.
     */
    private val type: Int get() = intent.getIntExtra("type", 1)

    /**
     * TakePicturePreview delivers an in-memory Bitmap, so it is re-encoded to a file before being
     * handed on.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) onPhoto(saveBitmap(bitmap))
    }

    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPhoto(copyUri(uri))
    }

    override fun initView() {
        setContentView(R.layout.activity_real_camera)
        findViewById<TextView>(R.id.tv_real_camera_take).setOnClickListener { takePicture.launch(null) }
        findViewById<TextView>(R.id.tv_real_camera_album).setOnClickListener { pickPicture.launch("image/*") }
    }

    override fun initData() {}

    /**
     * The file is named by the current milliseconds, so each capture gets its own file.
     */
    private fun newFile(): File = File(cacheDir, "real_photo_${System.currentTimeMillis()}.jpg")

    private fun saveBitmap(bitmap: Bitmap): String {
        val file = newFile()
        // The photo is encoded as JPEG at quality 95, and use closes the stream even if compress
        // throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    private fun copyUri(uri: Uri): String {
        val file = newFile()
        // The !! throws if the resolver cannot open the uri, and use closes both streams.
        contentResolver.openInputStream(uri)!!.use { input ->
            FileOutputStream(file).use { input.copyTo(it) }
        }
        return file.absolutePath
    }

    /** 把照片交给 type 对应的功能页，然后关闭拍照页。 */
    private fun onPhoto(path: String) {
        when (type) {
            1 -> RealTimeAgeActivityBasePhotoFilterActivity.launch(path, type)
            2 -> RealAiFaceActivity.launch(path, type)
            // Types 3 and 4 both receive templatePath, which is null when the page was started
            // through launch(type).
            3, 4 -> RealTransitionActivity.launch(path, type, intent.getStringExtra("templatePath"))
            5 -> RealDesignHairActivity.launch(path, type)
        }
        // finish runs for every type, including a type that no branch matches.
        finish()
    }
}
