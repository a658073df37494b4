/*
 * Lets a subclass pass a layout id that Fragment inflates itself, then splits view setup into four
 * hooks that are empty by default, so a subclass overrides only the ones it needs.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.calrotec.common.ui.base.BaseActivity

/**
 * Fragment base over a layout id. The hooks run from onViewCreated in the order initView,
 * setupViews, initListeners, initData; the loading dialog is the host BaseActivity's.
 */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupViews()
        initListeners()
        initData()
    }

    open fun initView() {}

    open fun setupViews() {}

    open fun initListeners() {}

    open fun initData() {}

    /**
     * Does nothing when the host is not a BaseActivity or when the fragment is detached and
     * activity is null.
     */
    fun showLoading() {
        (activity as? BaseActivity)?.showDialogOnUiThread()
    }

    /**
     * Follows the same rule as showLoading, so a missing host leaves the dialog untouched.
     */
    fun dismissLoading() {
        (activity as? BaseActivity)?.dismissDialogOnUiThread()
    }
}
