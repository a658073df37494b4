/*
 * Clears a fragment binding delegate's binding when the observed lifecycle is destroyed, posting
 * the reset so it runs after the destroy callback.
 */
package com.calrotec.common.ui.ktx

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import delegates.FragmentInflateBindingDelegate

class BindingObserver(private val delegate: FragmentInflateBindingDelegate) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        // 通过 handler 延后释放 binding，在当前销毁回调之后执行
        delegate.handler.post { delegate.binding = null }
    }
}
