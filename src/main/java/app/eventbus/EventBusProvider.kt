/*
 * Acts as its own ViewModelStoreOwner, so getViewModel returns one shared instance per class, kept
 * in a store that lives as long as this object.
 */
package app.eventbus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 应用范围的 ViewModel 提供者：事件总线在整个进程内只有一份。
 */
object EventBusProvider : ViewModelStoreOwner {

    override val viewModelStore: ViewModelStore = ViewModelStore()

    private val provider by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()) }

    fun <T : ViewModel> getViewModel(clazz: Class<T>): T = provider[clazz]
}
