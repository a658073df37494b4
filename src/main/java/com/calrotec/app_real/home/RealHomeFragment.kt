/*
 * Runs the home tab: it shows looping preview videos for each feature card, sends a card tap
 * through an optional phone login and a reward ad before opening the chosen feature screen, and
 * manages a pay banner and a capped interstitial ad. A card tap goes through redeemReward, then
 * ensureLoginThen, then handleRewardClick; handleRewardClick stores the feature number in
 * selectedType, and the reward ad's close callback reads it back in openSelectedActivity.
 * Interstitial attempts start from onResume and onHiddenChanged. A per-day show count kept in
 * KeyValueStore is shared between the show callback and the gate in showInterstitialAd.
 */
package com.calrotec.app_real.home

import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.viewModels
import ad.callback.AdCallback
import ad.callback.AdListener
import ad.reward.InterstitialAdManager
import ad.reward.RewardAdManager
import app.login.JVerifyLogin
import app.login.KeyValueStore
import helper.VipManager
import app.splash.SplashAdStrings
import app.transition.RealMainViewModel
import analytics.tracking.AnalyticsTracker
import tracker.TrackerPage
import base.BaseFragment
import viewbinding.viewBinding
import databinding.FragmentRealHomeBinding
import com.calrotec.app_real.R
import com.calrotec.common.R as CommonR
import com.calrotec.app_real.activity.PayWebViewActivity
import com.calrotec.app_real.activity.RealAiPaintingActivity
import com.calrotec.app_real.activity.RealCameraActivity
import com.calrotec.app_real.activity.RealTempleListActivity
import com.calrotec.common.CommonApplication
import com.calrotec.common.model.UserInfoModel
import com.calrotec.common.ui.widgets.SelfNestedScrollView
import com.blankj.utilcode.util.TimeUtils

/**
 * Home tab fragment with the feature entries, their preview videos and ads.
 */
class RealHomeFragment : BaseFragment(R.layout.fragment_real_home) {

    companion object {
    }

    private val binding by viewBinding(FragmentRealHomeBinding::bind)
    private val viewModel: RealMainViewModel by viewModels()

    /**
     * Feature number from 1 to 6 for the tapped card, set before the reward ad loads so its close
     * callback knows which screen to open; -1 until the first tap, and openSelectedActivity opens
     * nothing for it.
     */
    private var selectedType = -1
    /**
     * Built in setupViews and reused for every tap; released in onDestroy.
     */
    private var rewardAdManager: RewardAdManager? = null

    override fun initListeners() {}

    override fun onDestroy() {
        super.onDestroy()
        rewardAdManager?.destroy()
    }

    override fun setupViews() {
        initRewardAdManager()
        initInterstitialAd()
        // Each call shows the clip's first frame as a still image and starts the clip itself; the
        // image is hidden once video frames actually render.
        loadVideoFrame(binding.bannerVideo, binding.bannerImage, R.raw.home_banner)
        loadVideoFrame(binding.zeroVideo, binding.zeroImage, R.raw.home_item_zero)
        loadVideoFrame(binding.oneVideo, binding.oneImage, R.raw.home_item_one)
        loadVideoFrame(binding.twoVideo, binding.twoImage, R.raw.home_item_two)
        loadVideoFrame(binding.threeVideo, binding.threeImage, R.raw.home_item_three)
        loadVideoFrame(binding.fourVideo, binding.fourImage, R.raw.home_item_four)
        loadVideoFrame(binding.fiveVideo, binding.fiveImage, R.raw.home_item_five)

        // The time camera card and the time camera button both lead to feature 1.
        binding.timeCameraCard.setOnClickListener { onTimeCameraCardClick() }
        binding.hairStyleCard.setOnClickListener { onHairStyleClick() }
        binding.faceSwapCard.setOnClickListener { onFaceSwapClick() }
        binding.timeCameraButton.setOnClickListener { onTimeCameraClick() }
        binding.comicFaceCard.setOnClickListener { onComicFaceClick() }
        binding.backgroundCard.setOnClickListener { onBackgroundClick() }
        binding.rewardCard.setOnClickListener { onRewardCardClick() }
        // Initialize bottom promo banner visibility based on VIP status
        if (VipManager.isVip()) {
            // The VIP check happens only once here, so the scroll listener below is attached only
            // for users who are not VIP at setup; onResume later switches the banner between GONE
            // and VISIBLE.
            binding.payAdBanner.visibility = View.GONE
        } else {
            binding.payAdBanner.visibility = View.VISIBLE
            binding.payAdBanner.setOnClickListener { openPayPage() }
            // Scroll listener for promo banner show/hide
            binding.realNestedScrollView.setOnScrollCallBack(object : SelfNestedScrollView.ScrollCallBack {
                // Dragging the scroll view slides the banner out and makes it INVISIBLE rather
                // than GONE, so onTouchUp can match that state and onResume leaves it alone.
                override fun onTouchMove() {
                    if (VipManager.isVip()) return
                    if (binding.payAdBanner.visibility == View.VISIBLE) {
                        playAnimation(CommonR.anim.ainm_bottom_out)
                        binding.payAdBanner.visibility = View.INVISIBLE
                    }
                }

                // Lifting the finger slides the banner back in, but only if a drag hid it; both
                // callbacks stop early if the user became VIP after setup.
                override fun onTouchUp() {
                    if (VipManager.isVip()) return
                    if (binding.payAdBanner.visibility == View.INVISIBLE) {
                        playAnimation(CommonR.anim.ainm_bottom_in)
                        binding.payAdBanner.visibility = View.VISIBLE
                    }
                }
            })
        }

        // Observe bind user result
        viewModel.bindUserLiveData.observe(this) { result ->
            if (result.succ) {
                // This stored flag is what ensureLoginThen reads to skip the login on later taps,
                // and it is set only when the bind result succeeds.
                KeyValueStore.getInstance().putBoolean("is_bind_phone", true)
            }
        }

        // Scroll to top after a short delay
        android.os.Handler().postDelayed({
            // Posted with a 300 ms delay to the looper of the thread that ran setupViews, so the
            // page scrolls back to the top once, shortly after setup.
            scrollToTop()
        }, 300L)
    }

    // ------------------------------------------------------------------
    // Reward Ad Manager
    // ------------------------------------------------------------------
    private fun initRewardAdManager() {
        // The loading dialog opened in handleRewardClick is closed on both a failed show and a
        // close; only a close opens the feature screen, so a failed ad leaves the user on the home
        // tab.
        rewardAdManager = RewardAdManager(requireActivity(), false, object : AdCallback {
            override fun onAdShow() {}
            override fun onShowFail() { dismissLoading() }
            override fun onAdClose() {
                dismissLoading()
                openSelectedActivity()
            }
        })
    }

    /**
     * The type picks the ad label and the analytics event; for example, type 3 tracks the
     * background-change event and later opens the template list instead of the camera.
     */
    private fun handleRewardClick(slotId: String, placementId: String, type: Int) {
        lastActionTime = System.currentTimeMillis()
        val adName = when (type) {
            1 -> "时光相机加载动画"
            2 -> "AI换脸加载动画"
            3 -> "替换背景加载动画"
            4 -> "漫画脸加载动画"
            5 -> "发型设计加载动画"
            6 -> "AI作画加载动画"
            else -> ""
        }
        when (type) {
            1 -> AnalyticsTracker.trackTimeCamera(adName)
            2 -> AnalyticsTracker.trackAiChangeFace(adName)
            3 -> AnalyticsTracker.trackBackgroundChange(adName)
            4 -> AnalyticsTracker.trackCartoonFace(adName)
            5 -> AnalyticsTracker.trackDesignHair(adName)
            6 -> AnalyticsTracker.trackAiPainting(adName)
        }
        // This must be assigned before the ad request, because onAdClose reads it asynchronously
        // after the ad is closed.
        selectedType = type
        // VIP status is read from the stored "is_vip" flag here, not from VipManager. VIP users
        // open the screen right away, and everyone else must close a reward ad first.
        if (!KeyValueStore.getInstance().getBoolean("is_vip")) {
            showLoading()
            rewardAdManager?.init(
                KeyValueStore.getInstance().getString("oaIdOrImei"),
                slotId,
                placementId,
                1
            )
        } else {
            openSelectedActivity()
        }
    }

    /**
     * Types 1, 2, 4 and 5 share the camera screen and pass the number through, 3 opens the
     * template list and 6 the painting screen; any other value does nothing.
     */
    private fun openSelectedActivity() {
        when (selectedType) {
            1 -> RealCameraActivity.start(type = 1)
            2 -> RealCameraActivity.start(type = 2)
            3 -> RealTempleListActivity.start()
            4 -> RealCameraActivity.start(type = 4)
            5 -> RealCameraActivity.start(type = 5)
            6 -> RealAiPaintingActivity.start()
        }
    }

    // ------------------------------------------------------------------
    // Interstitial Ad
    // ------------------------------------------------------------------
    private var lastActionTime = System.currentTimeMillis()
    private var lastInterstitialTime = 0L
    private lateinit var interstitialAdManager: InterstitialAdManager

    private fun initInterstitialAd() {
        interstitialAdManager = InterstitialAdManager(requireActivity(), object : AdListener {
            // Starts a new day's count when the stored date differs from today, then adds one for
            // this show. For example, a stored day of yesterday with count 3 becomes today with
            // count 1.
            override fun onAdShow() {
                val dateStr = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                val cachedDate = KeyValueStore.getInstance().getStringOrDefault("home_ad_day", "")
                if (dateStr != cachedDate) {
                    KeyValueStore.getInstance().putString("home_ad_day", dateStr)
                    KeyValueStore.getInstance().putInt("home_ad_count", 0)
                }
                val count = KeyValueStore.getInstance().getInt("home_ad_count", 0) + 1
                KeyValueStore.getInstance().putInt("home_ad_count", count)
            }

            override fun onShowFail() {
                // Both a failed request and close restart the 5000 ms gap checked in showInterstitialAd.
                lastInterstitialTime = System.currentTimeMillis()
            }

            override fun onAdClose() {
                lastInterstitialTime = System.currentTimeMillis()
            }
        })
    }

    fun showInterstitialAd() {
        val enabled = KeyValueStore.getInstance().getBoolean("not_show_interstitial_flag")
        // Interstitials run only while the stored flag is true and at least 5000 ms have passed
        // since the last failed request or close. lastInterstitialTime starts at 0, so the first check
        // always passes the time gap.
        if (enabled &&
            System.currentTimeMillis() - lastInterstitialTime >= 5000
        ) {
            val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            // A count stored on an earlier day does not count against today.
            val todayCount = if (today == KeyValueStore.getInstance().getStringOrDefault("home_ad_day", ""))
                KeyValueStore.getInstance().getInt("home_ad_count", 0) else 0
            // Allows at most three shows per day: counts 0, 1 and 2 pass, and count 3 blocks
            // further requests until the date changes.
            if (todayCount < 3 && !KeyValueStore.getInstance().getBoolean("is_vip")) {
                lastActionTime = System.currentTimeMillis()
                interstitialAdManager.init(
                    KeyValueStore.getInstance().getString("oaIdOrImei"),
                    SplashAdStrings.getHomeInsertId(),
                    SplashAdStrings.getHomeInsertLabel()
                )
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, a missing "is_not_new_people" value counts as true.
        if (!hidden && KeyValueStore.getInstance().getBooleanOrDefault("is_not_new_people", true)) {
            showInterstitialAd()
        }
    }

    override fun onResume() {
        super.onResume()
        if (VipManager.isVip()) {
            if (binding.payAdBanner.visibility == View.VISIBLE) {
                binding.payAdBanner.visibility = View.GONE
            }
        } else {
            // Only GONE is switched back to VISIBLE, so a banner hidden by a drag (INVISIBLE)
            // stays hidden until the touch ends.
            if (binding.payAdBanner.visibility == View.GONE) {
                binding.payAdBanner.visibility = View.VISIBLE
            }
        }
        // In onResume a missing "is_not_new_people" value counts as false, and isVisible keeps a
        // hidden fragment from asking for an ad.
        if (isVisible && KeyValueStore.getInstance().getBooleanOrDefault("is_not_new_people", false)) {
            showInterstitialAd()
        }
    }

    // ------------------------------------------------------------------
    // Video Player Helper
    // ------------------------------------------------------------------
    private fun loadVideoFrame(videoView: VideoView?, imageView: ImageView?, videoRaw: Int) {
        // Builds an android.resource URI from the package name and raw resource id; the same URI
        // feeds both the frame grab and the VideoView.
        val uri = Uri.parse("android.resource://${requireActivity().packageName}/$videoRaw")
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(CommonApplication.context, uri)
        // The frame at time zero acts as a poster while the VideoView prepares; the retriever is
        // released right after this single read.
        val frame = retriever.frameAtTime
        imageView?.setImageBitmap(frame)
        retriever.release()

        videoView?.setVideoURI(uri)
        // Looping and poster removal are set up only after preparation, because the MediaPlayer
        // exists only from that point on.
        videoView?.setOnPreparedListener { mediaPlayer ->
            setupVideoPlayer(videoView, imageView, mediaPlayer)
        }
        videoView?.start()
    }

    private fun setupVideoPlayer(
        videoView: VideoView?,
        imageView: ImageView?,
        mediaPlayer: MediaPlayer
    ) {
        mediaPlayer.start()
        mediaPlayer.isLooping = true

        // The poster image is removed only when the first video frame renders, which avoids a
        // blank gap between the still image and the playing video.
        mediaPlayer.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                videoView?.setBackgroundColor(Color.TRANSPARENT)
                imageView?.visibility = View.GONE
            }
            // Returning true marks every info event as handled.
            true
        }
    }

    // ------------------------------------------------------------------
    // Animation Helpers
    // ------------------------------------------------------------------
    private fun playAnimation(anim: Int) {
        val translate = AnimationUtils.loadAnimation(context, anim)
        translate.setInterpolator(AccelerateInterpolator())
        // Setting the start time to the current animation clock makes the slide begin at once
        // rather than on a later frame.
        translate.startTime = AnimationUtils.currentAnimationTimeMillis()
        binding.payAdBanner.startAnimation(translate)
    }

    private fun scrollToTop() {
        binding.realNestedScrollView.smoothScrollTo(0, 0)
    }

    private fun openPayPage() {
        KeyValueStore.getInstance().putString("tracker_order_entrance", TrackerPage.MAIN.value)
        // Records the home page as the order entrance before the pay page opens, and picks one of
        // two stored URLs depending on the "isStrategyA" flag.
        val payUrl = if (KeyValueStore.getInstance().getBoolean("isStrategyA")) {
            KeyValueStore.getInstance().getString("isPayUrlA")
        } else {
            KeyValueStore.getInstance().getString("isPayUrlB")
        }
        PayWebViewActivity.start(payUrl)
    }

    // ------------------------------------------------------------------
    // Common Actions
    // ------------------------------------------------------------------
    private fun onTimeCameraClick() {
        redeemReward(SplashAdStrings.rewardId(), SplashAdStrings.rewardName(), 1)
    }

    private fun onTimeCameraCardClick() {
        redeemReward(SplashAdStrings.rewardId(), SplashAdStrings.rewardName(), 1)
    }

    private fun onFaceSwapClick() {
        redeemReward(SplashAdStrings.rewardId(), SplashAdStrings.rewardName(), 2)
    }

    private fun onComicFaceClick() {
        redeemReward(SplashAdStrings.rewardId(), SplashAdStrings.rewardName(), 4)
    }

    private fun onHairStyleClick() {
        redeemReward(SplashAdStrings.rewardId(), SplashAdStrings.rewardName(), 5)
    }

    private fun onBackgroundClick() {
        redeemReward(SplashAdStrings.rewardId(), SplashAdStrings.rewardName(), 3)
    }

    private fun onRewardCardClick() {
        redeemReward(SplashAdStrings.rewardId(), SplashAdStrings.rewardName(), 6)
    }

    /**
     * Both branches of ensureLoginThen call handleRewardClick in the same way, so the login step
     * only delays the action and never changes it.
     */
    private fun redeemReward(slotId: String, placementId: String, type: Int) {
        ensureLoginThen(
            onVip = { handleRewardClick(slotId, placementId, type) },
            onNotVip = { handleRewardClick(slotId, placementId, type) }
        )
    }

    private fun ensureLoginThen(onVip: () -> Unit, onNotVip: () -> Unit) {
        // Login is asked for only when the stored flags show a VIP whose phone is not yet bound.
        // On success the bind request is sent and onVip runs right away, without waiting for
        // bindUserLiveData. On failure or an auth page event, the loading dialog closes and no
        // action runs.
        if (KeyValueStore.getInstance().getBoolean("is_vip") &&
            !KeyValueStore.getInstance().getBoolean("is_bind_phone")
        ) {
            showLoading()
            JVerifyLogin.loginOrFallback(
                context = requireActivity(),
                onSuccess = { token ->
                    val userInfo = KeyValueStore.getInstance().getObject("user_info", UserInfoModel::class.java)
                    val oaIdOrImei = KeyValueStore.getInstance().getString("oaIdOrImei")
                    val userId = userInfo.userId
                    viewModel.bindUser(
                        "054",
                        oaIdOrImei,
                        userId,
                        token
                    )
                    dismissLoading()
                    onVip()
                },
                onFailure = { dismissLoading() },
                onAuthPageEvent = { dismissLoading() }
            )
        } else {
            // Non-VIP users, and VIP users with a bound phone, go straight to the action without a
            // login.
            onNotVip()
        }
    }
}
