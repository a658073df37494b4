package eventbus

import androidx.lifecycle.ViewModel
import app.eventbus.EventBusProvider
import app.eventbus.EventBusViewModel

/** The app's one event bus ([EventBusViewModel]) under the name the pay page uses. */
typealias EventBusCore = EventBusViewModel

/** [EventBusProvider] under the name the pay page uses. */
object EventBus {
    fun <T : ViewModel> get(clazz: Class<T>): T = EventBusProvider.getViewModel(clazz)
}
