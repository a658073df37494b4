/*
 * Shows the "mine" page, switching between a login prompt and a VIP card depending on login state,
 * and routes taps on its rows to policy, order, refund, contact, about and payment pages. Every
 * tap passes through onClick, then ensureBindPhone, then handleClick. For a VIP whose phone is not
 * yet bound, a login token is fetched and sent to the view model's bindUser before the tap is
 * handled. The observer registered in initData records a successful bind in KeyValueStore, which
 * stops later taps from repeating that step.
 */
package com.calrotec.app_real.mine

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import base.BaseFragment
import com.calrotec.app_real.R
import com.calrotec.app_real.activity.PayWebViewActivity
import com.calrotec.app_real.activity.RealCommonWebActivity
import com.calrotec.app_real.databinding.FragmentRealMineBinding
import com.calrotec.app_real.order.activity.RealBoughtOrderActivity
import com.calrotec.common.activity.AboutActivity
import com.calrotec.common.activity.PrivacyActivity
import com.calrotec.common.model.UserInfoModel
import com.blankj.utilcode.util.ConvertUtils
import tracker.TrackerPage
import app.login.JVerifyLogin
import app.login.KeyValueStore
import util.LoginManager
import viewbinding.viewBinding
import app.transition.RealMainViewModel

/**
 * 我的模块Fragment
 */
class RealMineFragment : BaseFragment(R.layout.fragment_real_mine), View.OnClickListener {


    private val binding: FragmentRealMineBinding by viewBinding(FragmentRealMineBinding::bind)
    private val viewModel by viewModels<RealMainViewModel>()
    /**
     * Read once when the fragment is constructed, so initView shows the name stored at that
     * moment; ensureBindPhone reads a fresh copy instead of this one.
     */
    private val userInfo =
        KeyValueStore.getInstance().getObject("user_info", UserInfoModel::class.java)

    /**
     * Picks the visible block and the container's top margin from login state: logged in gives the
     * VIP card and a 14dp margin, logged out gives the login view and an 8dp margin.
     */
    override fun initData() {
        if (LoginManager.instance.isLogin()) {
            binding.vipCard.visibility = View.VISIBLE
            binding.loginView.visibility = View.GONE
            val params = binding.container.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ConvertUtils.dp2px(14f)
            binding.container.layoutParams = params
        } else {
            binding.vipCard.visibility = View.GONE
            binding.loginView.visibility = View.VISIBLE
            val params = binding.container.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ConvertUtils.dp2px(8f)
            binding.container.layoutParams = params
        }
        //绑定手机号
        viewModel.bindUserLiveData.observe(this) {
            // Saving the flag makes the check in ensureBindPhone false on later taps, so the token
            // flow runs only until one bind succeeds.
            if (it.succ) {
                KeyValueStore.getInstance().putBoolean("is_bind_phone", true)
            }
        }
    }

    /**
     * 会员且未绑定手机号时，先获取登录令牌并发起绑定，再执行操作
     */
    private fun ensureBindPhone(onBound: () -> Unit, onNotBound: () -> Unit) {
        // Both flags must hold: the user is a VIP and no bind has been recorded. Otherwise the tap
        // is handled at once through onNotBound.
        if (KeyValueStore.getInstance().getBoolean("is_vip") && !KeyValueStore.getInstance().getBoolean("is_bind_phone")) {
            showLoading()
            // onBound runs right after bindUser is called, without waiting for bindUserLiveData.
            // On failure or an auth-page event only the loading dialog is dismissed, and the tap
            // is not handled.
            JVerifyLogin.loginOrFallback(requireContext(),
                onSuccess = { token ->
                    val userInfo = KeyValueStore.getInstance().getObject("user_info", UserInfoModel::class.java)
                    val deviceId = KeyValueStore.getInstance().getString("oaIdOrImei")
                    viewModel.bindUser("054", deviceId, userInfo.userId, token)
                    dismissLoading()
                    onBound()
                },
                onFailure = {
                    dismissLoading()
                },
                onAuthPageEvent = {
                    dismissLoading()
                }
            )
        } else {
            onNotBound()
        }
    }

    private fun handleClick(v: View) {
        // Dispatches on the tapped view's id. An id with no matching branch does nothing.
        when (v.id) {
            R.id.tv_real_policy -> {//隐私协议
                //打开隐私文档页面
                PrivacyActivity.start(PrivacyActivity.TYPE_PRIVACY, requireActivity())
            }

            R.id.tv_real_service_terms -> {//服务条款
                //打开服务条款页面
                PrivacyActivity.start(PrivacyActivity.TYPE_TERMS, requireActivity())
            }

            R.id.tv_real_order -> {//已购买订单

                RealBoughtOrderActivity.launcher.start()

            }

            R.id.tv_real_refund -> {//退款服务

                // The refund page URL is read from KeyValueStore and opened under the title
                // "退款服务".
                val url = KeyValueStore.getInstance().getString("refund_url")
                RealCommonWebActivity.launcher.launch("退款服务", url)

            }

            R.id.tv_real_contact_us -> {//联系我们
                PrivacyActivity.start(PrivacyActivity.TYPE_CONTACT, requireActivity())

            }

            R.id.tv_real_about -> {//关于
                startActivity(Intent(requireContext(), AboutActivity::class.java))
            }

            R.id.iv_vip_card, R.id.cl_real_vip_info -> {//点击会员卡片打开

                // The entrance value is stored before launching the pay page.
                KeyValueStore.getInstance().putString("tracker_order_entrance", TrackerPage.MINE.value)
                // The pay URL key depends on the stored strategy flag: "isPayUrlA" when
                // isStrategyA is true, otherwise "isPayUrlB".
                PayWebViewActivity.Launcher.start(KeyValueStore.getInstance().getString(if (KeyValueStore.getInstance().getBoolean("isStrategyA")) "isPayUrlA" else "isPayUrlB"))

            }
        }
    }

    override fun onClick(v: View) {
        // Both callbacks run handleClick, so the only difference is whether the phone-binding flow
        // has to succeed first.
        ensureBindPhone(
            onBound = {
                handleClick(v)
            },
            onNotBound = {
                handleClick(v)
            },
        )
    }

    /**
     * Visibility is re-checked on each resume so that a login change while the page was away is
     * reflected. Only visibility changes are made when they differ; the container margin is set
     * only in initData.
     */
    override fun onResume() {
        super.onResume()
        if (LoginManager.instance.isLogin()) {
            if (binding.loginView.getVisibility() == View.VISIBLE) {
                binding.loginView.setVisibility(View.GONE);
            }
            if (binding.vipCard.getVisibility() != View.VISIBLE) {
                binding.vipCard.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.loginView.getVisibility() == View.GONE) {
                binding.loginView.setVisibility(View.VISIBLE);
            }
            if (binding.vipCard.getVisibility() == View.VISIBLE) {
                binding.vipCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes every listed view's taps to this fragment's onClick.
     */
    override fun initView() {
        binding.loginView.setOnClickListener(this)
        binding.vipCard.setOnClickListener(this)
        binding.policyText.setOnClickListener(this)
        binding.serviceTermsText.setOnClickListener(this)
        binding.orderText.setOnClickListener(this)
        binding.refundText.setOnClickListener(this)
        binding.contactUsText.setOnClickListener(this)
        binding.aboutText.setOnClickListener(this)
        //加载用户信息
        binding.nameText.text = userInfo.name
        val avatar = binding.ivRealAvatar
        // Loads the bundled logo into the avatar with Coil, cropped to a circle and scaled to
        // fill.
        val imageLoader = coil.Coil.imageLoader(avatar.context)
        val request = coil.request.ImageRequest.Builder(avatar.context)
            .data(com.calrotec.common.R.mipmap.mine_logo)
            .target(avatar)
        request.transformations(coil.transform.CircleCropTransformation())
        request.scale(coil.size.Scale.FILL)
        imageLoader.enqueue(request.build())


    }


}
