/*
 * Routes events by name through SharedFlows kept in two maps; the flows are created on first use
 * by either a poster or an observer. Posting emits to both the plain and the sticky flow of a
 * name, so a sticky observer that subscribes later still gets the last value.
 */
package app.eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 基于 SharedFlow 的事件总线：每个事件名（一般为事件类名）一个 flow，粘性事件另存一个 replay=1 的 flow。
 */
class EventBusViewModel : ViewModel() {

    private val eventFlows = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEventFlows = HashMap<String, MutableSharedFlow<Any>>()

    private fun getEventFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> {
        val flows = if (isSticky) stickyEventFlows else eventFlows
        return flows.getOrPut(eventName) {
            // Sticky flows replay one value; the buffer is effectively unbounded and drops the
            // oldest, so emit never suspends.
            MutableSharedFlow(if (isSticky) 1 else 0, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST)
        }
    }

    /**
     * 在 [lifecycleOwner] 至少处于 [minState] 时，在 [dispatcher] 上接收 [eventName] 的事件。
     */
    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onEvent: (T) -> Unit
    ): Job {
        return lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops collecting below minState and restarts above it; a sticky
            // observer receives the last value again on each restart.
            lifecycleOwner.repeatOnLifecycle(minState) {
                getEventFlow(eventName, isSticky).collect { value ->
                    launch(dispatcher) {
                        @Suppress("UNCHECKED_CAST")
                        onEvent(value as T)
                    }
                }
            }
        }
    }

    /**
     * 发送事件；普通订阅者和粘性订阅者都会收到。
     */
    fun postEvent(eventName: String, value: Any, delayMillis: Long = 0L) {
        // Each emission runs in viewModelScope; with a delay, both flows get the value
        // independently after delayMillis.
        listOf(getEventFlow(eventName, false), getEventFlow(eventName, true)).forEach { flow ->
            viewModelScope.launch {
                if (delayMillis > 0) kotlinx.coroutines.delay(delayMillis)
                flow.emit(value)
            }
        }
    }

    /**
     * Collectors already running keep the old flows; later observers and posts get fresh flows,
     * and the stored sticky value is gone.
     */
    fun removeEvent(eventName: String) {
        eventFlows.remove(eventName)
        stickyEventFlows.remove(eventName)
    }
}
