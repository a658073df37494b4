/*
 * Shows a centered dialog offering a trial, with a looping bundled video behind a still-frame
 * cover and a native feed ad listed below it. A 3-second countdown, started in onResume, updates
 * the try button each second and, if the dialog is still showing when it ends, confirms on the
 * user's behalf. Both buttons dismiss at once and cancel the timer. The ad load is posted 500 ms
 * after the views bind, runs at once or waits for the mediation SDK's config, and refills the list
 * the adapter was built with. onDestroyView stops the video, drops pending posts, unregisters the
 * config callback and destroys the ad.
 */
package app.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.tracking.AnalyticsTracker
import adapter.NewPeopleAdAdapter
import app.login.LogHelper
import app.splash.SplashAdStrings
import com.calrotec.app_real.R
import com.calrotec.common.CommonApplication
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative

class NewPeopleDialog(actionListener: OnActionListener) : DialogFragment() {

    private var listener: OnActionListener = actionListener
    private val tag = "NewPeopleDialog"
    private var tryButton: TextView? = null
    /**
     * Built once with the fragment: 3000 ms total and 1000 ms ticks, so the label counts 3, 2, 1.
     * start() in onResume restarts it from the full 3 s each time.
     */
    private val countDownTimer = TryTimer(3000, 1000)
    private var nativeAd: GMUnifiedNativeAd? = null
    /**
     * Shared with the adapter in setupAdList; the load callback clears and refills this same list
     * object rather than assigning a new one.
     */
    private var ads: MutableList<GMNativeAd?> = mutableListOf()
    private var adList: RecyclerView? = null
    private var adapter: NewPeopleAdAdapter? = null
    private var videoView: VideoView? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var videoCover: ImageView? = null

    private var lastLoadTime: Long = System.currentTimeMillis()

    interface OnActionListener {
        fun onConfirm()
        fun cancel()
    }

    fun getListener(): OnActionListener {
        return listener
    }

    fun getTryButton(): TextView? {
        return tryButton
    }

    inner class TryTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // After a dismiss, a pending finish does nothing, so the dialog cannot confirm again
            // on its own once a button has closed it.
            if (getDialog() == null || !getDialog()!!.isShowing) return
            getTryButton()?.text = resources.getString(R.string.dialog_real_new_people_try)
            getListener().onConfirm()
            dismissAllowingStateLoss()
            AnalyticsTracker.trackPopClick("展示新人时光相机弹窗", "倒计时自动领取")
        }

        override fun onTick(millisUntilFinished: Long) {
            if (getDialog() == null || !getDialog()!!.isShowing) return
            // Integer division rounds down, so the +1 shows the second still running: 2999 ms
            // gives 2 + 1 = 3, and 999 ms gives 1.
            val secondsLeft = (millisUntilFinished / 1000 + 1)
            getTryButton()?.text =
                resources.getString(R.string.dialog_real_new_people_try) + "(${secondsLeft}s)"
        }
    }

    private fun bindViews(view: View) {
        tryButton = view.findViewById(R.id.tv_try)
        if (tryButton != null) {
            // Cancelling the timer after confirming keeps a later onFinish from calling onConfirm
            // a second time.
            tryButton!!.setOnClickListener {
                dismissAllowingStateLoss()
                listener.onConfirm()
                countDownTimer.cancel()
                AnalyticsTracker.trackPopClick("展示新人时光相机弹窗", "立即体验")
            }
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismissAllowingStateLoss()
            listener.cancel()
            countDownTimer.cancel()
            AnalyticsTracker.trackPopClick("展示新人时光相机弹窗", "拒绝福利")
        }
        videoCover = view.findViewById(R.id.iv_video)
        videoView = view.findViewById(R.id.videoView)
        adList = view.findViewById(R.id.rv_feed_ad_list)
        setupAdList()
        // 设置视频路径
        val videoUri: Uri =
            Uri.parse("android.resource://${requireActivity().packageName}/${R.raw.news}")

        // Pulls one frame from the bundled video to show as a cover, and releases the retriever as
        // soon as the bitmap is taken.
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(
            CommonApplication.context,
            videoUri
        )

        val bitmap = mediaMetadataRetriever.getFrameAtTime()
        videoCover?.setImageBitmap(bitmap)
        mediaMetadataRetriever.release()
        videoView?.setVideoURI(videoUri)

        // Starting again in the prepared callback and turning on looping makes the clip repeat for
        // as long as the dialog is open.
        videoView?.setOnPreparedListener { mp ->
            mp.start()
            mp.setLooping(true)
            mp.setOnInfoListener { _, what, _ ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView?.setBackgroundColor(Color.TRANSPARENT)
                    videoCover?.visibility = View.GONE
                }
                return@setOnInfoListener true
            }
        }

        // Called before the player is prepared. The prepared listener above also starts playback
        // once loading finishes.
        videoView?.start()
    }

    private fun loadNativeAd() {
        val nativeAdUnitId = SplashAdStrings.getNewPeopleFeedId()
        nativeAd = GMUnifiedNativeAd(
            CommonApplication.context, nativeAdUnitId
        )
        // A 40×13 dp box pinned to the top-right corner for one network's ad logo. The image size
        // asks for the full screen width in dp by 340, and setAdCount(1) requests a single ad.
        val logoWidth = UIUtils.dip2px(CommonApplication.context, 40f)
        val logoHeight = UIUtils.dip2px(CommonApplication.context, 13f)
        val logoLayoutParamsGdtNativeAdType: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(logoWidth, logoHeight, Gravity.RIGHT or Gravity.TOP)
        val slot = GMAdSlotNative.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(
                GMAdOptionUtil.getGMAdSlotGDTOption()
                    .setNativeAdLogoParams(logoLayoutParamsGdtNativeAdType).build()
            )
            .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
            .setImageAdSize(UIUtils.getScreenWidthDp(CommonApplication.context),340)
            .setAdCount(1).build()
        // The request is tracked before loadAd, so a request is counted even when the load later
        // fails.
        AnalyticsTracker.trackAdRequest(nativeAdUnitId, SplashAdStrings.getNewPeopleFeedLabel(), System.currentTimeMillis())
        nativeAd?.loadAd(slot, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                // An empty result returns early and leaves any earlier ads in the list untouched.
                if (ads.isEmpty()) {
                    LogHelper.logError("on FeedAdLoaded: ad is null!")
                    return
                }
                for (ad in ads) {
                    val showEcpm = ad.getShowEcpm()
                    if (showEcpm != null) {
                        LogHelper.logError(
                            "adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName() + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId() + "   preEcpm: " + showEcpm.getPreEcpm()
                        )
                    }
                }
                LogHelper.logInfo("onAdLoaded feed adCount=${ads.size}")
                // The old contents are replaced and the adapter is told the whole data set
                // changed.
                this@NewPeopleDialog.ads.clear()
                this@NewPeopleDialog.ads.addAll(ads)
                adapter?.notifyDataSetChanged()
                if (nativeAd != null) {
                    LogHelper.logError("feed adLoadInfos: " + nativeAd?.getAdLoadInfoList())
                }
                lastLoadTime = System.currentTimeMillis()
            }

            override fun onAdLoadedFail(adError: AdError) {
                LogHelper.logError("load feed ad error : " + adError.code + ", " + adError.message)
                // A failed load only logs; the list and the adapter stay as they were.
                if (nativeAd != null) {
                    LogHelper.logError("feed adLoadInfos: " + nativeAd?.getAdLoadInfoList())
                }
            }
        })
    }

    @SuppressLint("LongLogTag")
    private val configCallback = GMSettingConfigCallback {
        LogHelper.logError("load ad 在config 回调中加载广告")
        loadNativeAd()
    }

    /**
     * When the SDK's config is already loaded, the ad loads right away. Otherwise the load is
     * deferred to configCallback, which runs loadNativeAd once the config arrives.
     */
    private fun loadAdOrWaitConfig() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogHelper.logError("load ad 当前config配置存在，直接加载广告")
            loadNativeAd()
        } else {
            LogHelper.logError("load ad 当前config配置不存在，正在请求config配置....")
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }

    }

    /**
     * The adapter starts on the empty shared list. The delayed load goes through the main-looper
     * handler, so onDestroyView can remove it if the dialog closes within 500 ms.
     */
    private fun setupAdList() {
        adList?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = NewPeopleAdAdapter(activity, ads)
        adList?.adapter = adapter
        handler.postDelayed({
            loadAdOrWaitConfig()
        }, 500)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window is set up before inflating, because requestFeature is accepted only before
        // the dialog's content is set.
        configureWindow()
        val view = inflater.inflate(R.layout.dialog_real_new_people, container, false)
        bindViews(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping playback releases the player when the view is torn down; the pending ad load,
        // the config callback and the native ad go with it.
        videoView?.stopPlayback()
        handler.removeCallbacksAndMessages(null)
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
        nativeAd?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // The impression is tracked on every resume, as well as starting the countdown.
        countDownTimer.start()
        AnalyticsTracker.trackPopShow("展示新人时光相机弹窗")
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            // Set in onStart so the size applies to the shown window: 85% of the screen width
            // (1080 px gives 918) and content height.
            dialog.window!!.setLayout((metrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun configureWindow() {
        //点击空白处不消失
        val params = dialog?.window!!.attributes
        // The transparent background removes the default dialog frame, so only the inflated layout
        // is visible.
        params.gravity = Gravity.CENTER
        dialog?.window!!.attributes = params
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
