/*
 * Profile and settings screen: rows open the privacy, terms, about and individuation screens, and
 * the logged-in state comes from the "is_login_status" flag in KeyValueStore. initData collects
 * the view model's userInfoFlow and chooses a case by response code. 101 falls back to the stored
 * flag, 102 forces logged-out, and other codes use the succ flag. On success, the returned profile
 * fields are merged into the "user_info" object and saved back. Each bindUserLiveData change
 * starts a new queryUserInfo call with the userId read from that stored object.
 */
package com.galnera.camera.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.calrotec.common.activity.PrivacyActivity
import com.calrotec.common.model.UserInfoModel
import com.galnera.camera.R
import com.galnera.camera.activity.IndividuationActivity
import com.galnera.camera.activity.NatureAboutActivity
import kotlinx.coroutines.launch
import app.login.KeyValueStore
import app.login.ToastHelper
import viewbinding.viewBinding
import app.transition.RealMainViewModel
import ui.binding.PictureGridItemBinding

class MineFragment : BaseFragment(R.layout.fragment_mine) {
    val binding: PictureGridItemBinding by viewBinding(PictureGridItemBinding::bind)

    /**
     * Scoped to this fragment through viewModels(), so the flow and live data below belong to this
     * fragment's own instance.
     */
    private val viewModel: RealMainViewModel by viewModels()

    /**
     * Read from the store at each use, so a query and its success branch follow the profile stored
     * last.
     */
    private val userInfo: UserInfoModel
        get() = KeyValueStore.getInstance().getObject("user_info", UserInfoModel::class.java)

    private fun onPrivacyClick(view: View) {
        PrivacyActivity.start(PrivacyActivity.TYPE_PRIVACY, requireActivity())
    }

    private fun onTermsClick(view: View) {
        PrivacyActivity.start(PrivacyActivity.TYPE_TERMS, requireActivity())
    }

    private fun onAboutClick(view: View) {
        NatureAboutActivity.start()
    }

    private fun onIndividuationClick(view: View) {
        IndividuationActivity.start()
    }

    /**
     * 占位
     */
    private fun onPlaceholderClick(view: View) {

    }

    private fun setLoggedIn(logged: Boolean) {
    }

    override fun initView() {
        binding.itemThree.setOnClickListener { onPrivacyClick(it) }
        binding.itemFour.setOnClickListener { onTermsClick(it) }
        binding.itemOne.setOnClickListener { onAboutClick(it) }
        binding.itemTwo.setOnClickListener { onIndividuationClick(it) }
        binding.iconThree.setOnClickListener { onPlaceholderClick(it) }

        // The flag defaults to false when the key was never stored, so a missing entry is treated
        // as logged out.
        if (KeyValueStore.getInstance().getBooleanOrDefault("is_login_status", false)) {
            setLoggedIn(true)
        } else {
            setLoggedIn(false)
        }
    }

    override fun initData() {
        // Collection runs inside lifecycleScope, so it is cancelled when the fragment's lifecycle
        // ends. Each emitted response is handled in turn inside the collect block.
        lifecycleScope.launch {
            viewModel.userInfoFlow.collect {
                // For code 101, the response is not used. The stored login flag decides the state,
                // exactly as in initView.
                if (it.code == 101) {
                    if (KeyValueStore.getInstance().getBooleanOrDefault("is_login_status", false)) {
                        setLoggedIn(true)
                    } else {
                        setLoggedIn(false)
                    }
                } else if (it.code == 102) {
                    ToastHelper.showToast("账户已注销")
                    setLoggedIn(false)
                } else {
                    // Any code other than 101 or 102 reaches this point, and only the succ flag
                    // decides the outcome.
                    if (it.succ) {
                        setLoggedIn(true)
                        // Only these six profile fields are replaced. userId and every other field
                        // keep their stored values before the item is saved back under
                        // "user_info".
                        val item = userInfo.copy(
                            name = it.data.name,
                            headImg = it.data.headImg,
                            invalidTime = it.data.invalidTime,
                            isMember = it.data.isMember,
                            userType = it.data.userType,
                            isBindPhone = it.data.isBindPhone
                        )
                        // Writing under the same "user_info" key replaces the previous object, so
                        // the next userInfo read sees the merged profile.
                        KeyValueStore.getInstance().putObject("user_info", item)
                    } else {
                        setLoggedIn(false)
                        // Unlike 102, this path leaves the stored "user_info" unchanged and shows
                        // a verification-failed toast.
                        ToastHelper.showToast("验证失败")
                    }
                }
            }
        }
        // Each bindUserLiveData change triggers a new query using the stored userId.
        viewModel.bindUserLiveData.observe(this){
            // Passing this fragment as the owner ties the observer to its lifecycle.
            viewModel.queryUserInfo(userInfo.userId)
        }
    }

}
