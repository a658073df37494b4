/*
 * Runs the app's main screen. It links a bottom navigation bar to a nav graph that uses a custom
 * replace navigator. On data init it creates or queries the user, fetches a refund config entry
 * and listens for refresh events that repeat the user creation. Results come back through LiveData
 * observers on RealMainViewModel, which cache user, VIP and phone-bind flags in KeyValueStore;
 * those flags decide whether the new-user dialog, phone-bind login or interstitial appears. Each
 * resume downloads template images and saves failed URLs so later resumes retry only those.
 * adRewardManager is lateinit and must be set by initAdManager before showRewardAd or onDestroy
 * touch it, or the access throws.
 */
package com.calrotec.app_real.activity

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.ai.ReplaceNavigator
import app.ai.TemplateImages
import app.dialog.NewPeopleDialog
import app.eventbus.EventBusProvider
import app.eventbus.EventBusViewModel
import app.login.BaiduTokenManager
import app.login.ImageLoaderFactory
import app.login.JVerifyLogin
import app.login.KeyValueStore
import app.login.LogHelper
import app.login.StatusBarUtil
import app.splash.SplashAdStrings
import app.startup.StartupTasks
import app.transition.RealMainViewModel
import ad.callback.AdCallback
import ad.reward.RewardAdManager
import analytics.tracking.AnalyticsTracker
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.calrotec.app_real.R
import com.calrotec.app_real.databinding.ActivityRealMainBinding
import com.calrotec.app_real.home.RealHomeFragment
import com.calrotec.app_real.model.RealFailImageModel
import com.calrotec.app_real.model.event.RefreshUserInfoEvent
import com.calrotec.common.model.ConfigModelReq
import com.calrotec.common.model.CreateUserReq
import com.calrotec.common.model.ReYunBean
import com.calrotec.common.model.UserInfoModel
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *
 *   大页管理
 */
class RealMainActivity : BaseActivity() {

    companion object{
        /**
         * Starts this activity with no extras; ActivityUtils supplies the context, so a caller
         * needs none of its own.
         */
        fun launch() {
            ActivityUtils.startActivity(RealMainActivity::class.java)
        }
    }


    private val tag = "RealMainActivity"
    // the binding is inflated through its static inflate method, then set as content view
    val binding: ActivityRealMainBinding by lazy {
        // Because setContentView runs inside the lazy initializer, the layout is only set the
        // first time binding is read. setupNavigation reads binding before findFragmentById, which
        // is what makes the nav host fragment findable.
        ActivityRealMainBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    /**
     * Scoped to this activity, so the LiveData observed in initData outlives configuration
     * changes.
     */
    private val viewModel: RealMainViewModel by viewModels()

    fun setupBottomNavIcons() {
        // Icons get one fixed size, then each menu title is rewritten as a span so its text size
        // no longer depends on the bar's own text appearance.
        binding.realBottomNavigationView.itemIconSize =
            resources.getDimensionPixelSize(com.calrotec.common.R.dimen.dp_25)
        for (i in 0 until binding.realBottomNavigationView.menu.size()) {
            val menuItem = binding.realBottomNavigationView.menu.getItem(i)

            // The sp_12 dimension is read in pixels and turned back to sp for a span with dip set
            // to true; with density 3.0 and font scale 1, 36 px gives 12.
            val size = SizeUtils.px2sp(resources.getDimension(com.calrotec.common.R.dimen.sp_12))
            val sizeSpan = AbsoluteSizeSpan(size, true)
            val title = SpannableStringBuilder(menuItem.title)
            title.setSpan(sizeSpan, 0, title.length, 0)
            menuItem.title = title
        }
    }



    /**
     * Holds URLs still to download; onResume fills or replaces it, and each successful download
     * removes its entry.
     */
    private  var imageUrls = mutableListOf<String>()


    /**
     * Confirm starts the reward ad, whose close later opens the camera. Cancel marks the user as
     * no longer new and asks home fragments for an interstitial instead.
     */
    fun showNewPeopleDialog() {
        val dialog = NewPeopleDialog(object : NewPeopleDialog.OnActionListener {
            override fun onConfirm() {
                showRewardAd()
            }

            override fun cancel() {
                // Setting is_not_new_people also keeps this dialog from showing again and stops
                // the page-show tracking in onResume.
                KeyValueStore.getInstance().putBoolean(
                    "is_not_new_people",
                    true
                )
                KeyValueStore.getInstance().putBoolean(
                    "not_show_interstitial_flag",
                    true
                )
                // Only fragments held by this activity's own manager are checked for
                // RealHomeFragment.
                val fragments = supportFragmentManager.fragments
                for (fragment in fragments) {
                    if (fragment is RealHomeFragment) {
                        fragment.showInterstitialAd()
                    }
                }
            }

        })
        dialog.show(supportFragmentManager, "NewPeopleDialog")
    }
    private val startTime: Long = System.currentTimeMillis()

    /**
     * Any loading dialog is closed before the camera screen opens with argument 1; this is reached
     * from the reward ad's close callback.
     */
    fun openCamera(){
        dismissDialogOnUiThread()
        RealCameraActivity.launch(1)
    }


    /**
     * The outcome of this call arrives through the AdCallback built in initAdManager, not through
     * a return value.
     */
    fun showRewardAd() {
        adRewardManager.init(
            KeyValueStore.getInstance()
                .getString("oaIdOrImei"),
            SplashAdStrings.getRewardVideoId(),
            SplashAdStrings.getRewardVideoLabel(),
            1
        )
    }

    override fun initData() {
        StartupTasks.run()
        BaiduTokenManager.ensureValidToken()
        // On a successful user result, the user object and VIP flag are cached first, because the
        // checks below read them back from KeyValueStore.
        viewModel.userInfoLiveData.observe(this) {
            if (it.succ) {
                KeyValueStore.getInstance()
                    .putObject("user_info", it.data)
                KeyValueStore.getInstance().putBoolean(
                    "is_vip",
                    "1" == it.data.isMember
                )
                // The dialog shows only to a non-member whose flag is still unset.
                val isNotNewPeople = KeyValueStore.getInstance().getBoolean(
                    "is_not_new_people"
                )
                if (!"1".equals(it.data.isMember) && !isNotNewPeople) {
                    showNewPeopleDialog()
                }
                // Each attached fragment's onResume is called directly so its resume logic runs
                // again with the freshly cached user and VIP values.
                val fragments = supportFragmentManager.fragments
                for (fragment in fragments) {
                    fragment.onResume()
                }
                // A VIP whose phone is not yet bound gets a progress dialog and a login.
                // bindUserLiveData then sets is_bind_phone, so this branch stops running on later
                // results.
                if (KeyValueStore.getInstance()
                        .getBoolean("is_vip")
                    && !KeyValueStore.getInstance().getBoolean(
                        "is_bind_phone"
                    )
                ) {
                    showDialogOnUiThread()
                    // Every callback dismisses the dialog opened above, so it closes however the
                    // login ends. On success the token goes to bindUser with the cached user id
                    // and stored device id.
                    JVerifyLogin.loginOrFallback(this, onSuccess = { loginToken ->
                        val userInfo = KeyValueStore.getInstance().getObject(
                            "user_info",
                            UserInfoModel::class.java
                        )
                        val oaidId = KeyValueStore.getInstance()
                            .getString("oaIdOrImei")
                        viewModel.bindUser("054", oaidId, userInfo.userId, loginToken)
                        dismissDialogOnUiThread()
                    }, onAuthPageEvent = {
                        dismissDialogOnUiThread()
                    }, onFailure = {
                        dismissDialogOnUiThread()
                    })
                }
            }
        }
        // 调用create user 接口
        createUser()
        // The refund URL is stored only when the returned profileKey is refund_url. Any other key
        // stores an empty string and overwrites a previous URL.
        viewModel.configLiveData.observe(this) {
            if (it.succ) {
                KeyValueStore.getInstance().putObject(
                    "config_info",
                    it.data
                )
                KeyValueStore.getInstance().putString(
                    "refund_url",
                    if ("refund_url" == it.data.profileKey) it.data.profileValue else ""
                )
                LogHelper.logError(it.data.profileValue)
            }
        }
        // The requested key matches the refund_url check in the observer above.
        viewModel.getConfigInfo(ConfigModelReq("054","refund_url"))

        viewModel.bindUserLiveData.observe(this) {
            if (it.succ) {
                KeyValueStore.getInstance().putBoolean(
                    "is_bind_phone",
                    true
                )
            }
        }
        // Refresh events are handled only while at least STARTED, on the main dispatcher. An event
        // with refresh true reruns createUser, and onDestroy removes the event.
        EventBusProvider.getViewModel(EventBusViewModel::class.java).observeEvent(
            this,
            RefreshUserInfoEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
            onEvent = { event: RefreshUserInfoEvent ->
               val refresh = event.refresh
                if (refresh) createUser()

            })
    }

    /**
     * 创建用户
     */
    private fun createUser() {
        val oaId =
            KeyValueStore.getInstance().getString("oaIdOrImei")
        // putType is "1" when isGenuine is stored as true, otherwise "2".
        val putType: String =
            if (KeyValueStore.getInstance()
                    .getBoolean("isGenuine")
            ) "1" else "2"
        val reYunInfo =
            KeyValueStore.getInstance().getString("attribution")
        // An empty attribution string and a parsed result of organic both map to 自然量; any other
        // result is sent unchanged.
        val attribution = if ((!TextUtils.isEmpty(reYunInfo))) {
            val bean = GsonUtils.fromJson(
                reYunInfo,
                ReYunBean::class.java
            )
            if ("organic" != bean.info.result) bean.info.result else "自然量"
        } else {
            "自然量"
        }
        val phoneModel =
            DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
        val osVersion = "安卓" + DeviceUtils.getSDKVersionName()
        var deviceId = oaId
        // deviceId is cleared when the stored id equals the Android ID. The Android ID is always
        // sent in its own field, so it is not sent twice.
        if (deviceId == DeviceUtils.getAndroidID()) deviceId = ""
        // When isStrategyA has never been stored, the default false selects "B".
        val strategy =if( KeyValueStore.getInstance()
            .getBooleanOrDefault("isStrategyA",
                false)) "A" else "B"
        val createUserReq = CreateUserReq(
            "054",
            oaId,
            putType,
            phoneModel,
            osVersion,
            "V1.0.1",
            attribution,
            deviceId, DeviceUtils.getAndroidID(),
            strategy
        )
        // The reply reaches the userInfoLiveData observer registered in initData.
        viewModel.createUserOrQuery(createUserReq)
    }
    private lateinit var adRewardManager: RewardAdManager



    /**
     * A wrong cast during navigation setup is reported to Bugly and swallowed, so initAdManager
     * still runs and adRewardManager is set.
     */
    override fun initView() {
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setDarkMode(this, true)
        try {
            setupNavigation()
        } catch (e: ClassCastException) {
            CrashReport.postCatchedException(e)
        }
        initAdManager()
    }

    /**
     * The custom navigator is added before setGraph, so the graph can use its destinations when it
     * is loaded. setupWithNavController then keeps the bar's selection in step with navigation.
     */
    private fun setupNavigation() {
        // With no tint list or item background, the menu icons keep their own drawable colors.
        binding.realBottomNavigationView.itemIconTintList = null
        binding.realBottomNavigationView.itemBackground = null
        // 1. 获取 NavHostFragment
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.real_nav_host_fragment) as NavHostFragment
        // 2. 获取 NavController
        val navController = navHostFragment.navController
        // 3. 创建自定义的 ReplaceNavigator
        val replaceNavigator = ReplaceNavigator(
            this,
            supportFragmentManager,
            navHostFragment.id
        )
        // 4. 将你的导航器添加到 NavController
        navHostFragment.navController.navigatorProvider.addNavigator(replaceNavigator)

// 5. 重新加载 NavGraph（在添加导航器后）
        navHostFragment.navController.setGraph(R.navigation.real_nav_graph)

        // 2. Set up the BottomNavigationView
        val navView: BottomNavigationView = binding.realBottomNavigationView

        // 3. Link the BottomNavigationView with the NavController
        navView.setupWithNavController(navController)
        setupBottomNavIcons()
    }


    /**
     * Runs in lifecycleScope, so pending requests are cancelled when the activity is destroyed;
     * each call handles one URL.
     */
    fun downloadTemplateImg(
        context: FragmentActivity,
        imageLoader: ImageLoader, url: String?,
        ) {
        lifecycleScope.launch {
            val request = ImageRequest.Builder(context)
                .data(url)
                .build()
            val result = imageLoader.execute(request)
            // A downloaded URL is dropped from imageUrls, and the remaining list (the failed ones)
            // is saved after every request for the next start to retry. For example, with three
            // URLs and one failure, the saved list ends with that one entry.
            if (result !is ErrorResult) {
                imageUrls.remove(url)
            }
            val imageFailModel = RealFailImageModel(imageUrls)
            KeyValueStore.getInstance()
                .putObject("image_fail_model", imageFailModel)
        }
    }

    /**
     * adRewardManager must have been set by initAdManager, or this lateinit access throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        Tracking.exitSdk()
        adRewardManager.destroy()
        EventBusProvider.getViewModel(EventBusViewModel::class.java)
            .removeEvent(RefreshUserInfoEvent::class.java.name)

    }

    /**
     * Page-show tracking fires only until the user is marked as no longer new.
     */
    override fun onResume() {
        super.onResume()
        // 首页打点
        if (!KeyValueStore.getInstance()
                .getBoolean("is_not_new_people")
        ) {
            val pageName = resources.getString(R.string.new_home)
            AnalyticsTracker.trackPageShow(
                pageName,
            )
        }
        val imageLoader = ImageLoaderFactory.buildImageLoader(this)
        val isDownLoad =
            KeyValueStore.getInstance()
                .getBoolean("begin_download_image")
        // On the first run the full template list is appended. Later runs replace the list with
        // the saved failures; a missing or null saved list leaves imageUrls as it is.
        if (!isDownLoad) {
            imageUrls.addAll(TemplateImages.getUrls())
        } else {
            val imageFailModel =
                KeyValueStore.getInstance().getObject(
                    "image_fail_model",
                    RealFailImageModel::class.java
                )
            if (imageFailModel != null && imageFailModel.imgList != null) {
                val imageList = imageFailModel.imgList!!
                imageUrls = imageList
            }
        }
        if (imageUrls.size > 0) {
            // The flag is set before any download starts. Even if every request fails, the next
            // resume reads the saved failure list instead of the full template list.
            KeyValueStore.getInstance().putBoolean(
                "begin_download_image",
                true
            )
            // The loop walks a copy, so removals made by the download coroutines cannot disturb
            // the iteration.
            for (url in imageUrls.toList()) {
                downloadTemplateImg(this, imageLoader, url)
            }
        }

    }


    fun initAdManager() {
        // A failed show only dismisses the dialog, while a close dismisses it and opens the
        // camera. The camera therefore opens only after an ad was shown and closed.
        adRewardManager = RewardAdManager(this, false, object : AdCallback {
            override fun onShowFail() {

                LogHelper.logInfo("onShowFail")
                dismissDialogOnUiThread()
            }

            override fun onAdClose() {
                dismissDialogOnUiThread()
                LogHelper.logInfo("onAdClose")
                openCamera()
            }

            override fun onAdShow() {


            }
        })
    }


}
