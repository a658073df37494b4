/*
 * Both request helpers share one error sink, so one observer of errorLiveData sees failures from
 * every request this ViewModel starts.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrotec.common.api.error.ErrorResult
import com.calrotec.common.api.error.ErrorUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 带请求封装的 ViewModel：请求在 viewModelScope 中执行，结果写入 LiveData / StateFlow，
 * 异常经 ErrorUtil 转成 ErrorResult 写入 errorLiveData。showLoading 留给加载框，目前没有页面显示加载框。
 */
open class CommonViewModel : ViewModel() {
    val errorLiveData: MutableLiveData<ErrorResult> = MutableLiveData()

    fun <T> requestWithLiveData(
        block: suspend () -> T,
        liveData: MutableLiveData<T>,
        showLoading: Boolean = true
    ) {
        // viewModelScope runs on the main dispatcher, so setting LiveData.value directly is
        // allowed here, and the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                liveData.value = block()
            } catch (e: Exception) {
                // Any Exception thrown by block ends up here; the target holder keeps its previous
                // value.
                errorLiveData.value = ErrorUtil.INSTANCE.getError(e)
            }
        }
    }

    /**
     * Works like requestWithLiveData but writes into a StateFlow, which ignores a value equal to
     * the current one, so the same result twice in a row emits nothing new.
     */
    fun <T> requestWithFlow(
        block: suspend () -> T,
        flow: MutableStateFlow<T>,
        showLoading: Boolean = true
    ) {
        viewModelScope.launch {
            try {
                flow.value = block()
            } catch (e: Exception) {
                errorLiveData.value = ErrorUtil.INSTANCE.getError(e)
            }
        }
    }
}
