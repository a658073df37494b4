/*
 * Runs image-generation requests through BaiduAiClient on the IO dispatcher inside viewModelScope
 * and reports each outcome through LiveData fields that observers reach via the getters.
 * Text-to-image takes two calls: requestVilgAiTask posts a task id, and the caller then passes
 * that id to requestVilgAiTaskData to receive the query result. dispatchTask routes a file path by
 * task type to the cartoon-face flow or the background-change flow, which post a model or a
 * Bitmap. Results are set with postValue, so they reach main-thread observers after the background
 * work finishes.
 */
package app.transition

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ai.BaiduAiClient
import app.base.BaseViewModel
import segment.SkySegmentGenerator
import com.google.gson.reflect.TypeToken
import app.login.LogHelper
import com.calrotec.app_real.model.BaiDuCommonModel
import com.calrotec.app_real.model.BaiduCartoonFaceModel
import com.calrotec.app_real.model.BaiduChangeBgModel
import com.calrotec.app_real.model.QueryVilgAiModel
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransitionViewModel : BaseViewModel()  {

    private val commonModelData = MutableLiveData<BaiDuCommonModel>()

    private val cartoonFaceData = MutableLiveData<BaiduCartoonFaceModel>()
    private val bitmapData = MutableLiveData<Bitmap>()
    /**
     * Every request flow posts its failures here, so an observer cannot tell which request failed
     * from this value alone.
     */
    private val errorMessageData = MutableLiveData<String>()

    private val taskIdData = MutableLiveData<Int>()
    private val vilgAiData = MutableLiveData<QueryVilgAiModel>()

    fun getCommonModel(): MutableLiveData<BaiDuCommonModel> {
        return commonModelData
    }

    fun getCartoonFace(): MutableLiveData<BaiduCartoonFaceModel> {
        return cartoonFaceData
    }

    fun getBitmap(): MutableLiveData<Bitmap> {
        return bitmapData
    }

    fun getErrorMessage(): MutableLiveData<String> {
        return errorMessageData
    }

    fun getTaskId(): MutableLiveData<Int> {
        return taskIdData
    }

    fun getVilgAiData(): MutableLiveData<QueryVilgAiModel> {
        return vilgAiData
    }

    /**
     * 查询任务执行结果
     */
    fun requestVilgAiTaskData(taskId: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Both lambdas use postValue, so BaiduAiClient may invoke them from any thread.
                BaiduAiClient.queryTaskResult(taskId, {
                    getVilgAiData().postValue(it)
                }, {
                    getErrorMessage().postValue(it)
                })
            }
        }

    }

    /**
     * 文生图
     */
    fun requestVilgAiTask(text: String, style: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                BaiduAiClient.textToImage(text, style, {
                    getTaskId().postValue(it)
                }, {
                    getErrorMessage().postValue(it)
                })
            }
        }
    }

    //卡通人像
    fun getCartoonFaceData(imgPath: String?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val response = BaiduAiClient.selfieAnime(imgPath)
                    // A null response posts neither a result nor an error.
                    response?.let {
                        val model = GsonUtils.fromJson<BaiduCartoonFaceModel>(it, object : TypeToken<BaiduCartoonFaceModel>() {}.type)
                        // A missing or empty image counts as failure. The service's error_msg is
                        // posted, or an empty string when that is null too.
                        if (model.image.isNullOrEmpty()) {
                            getErrorMessage().postValue(model.error_msg?:"")
                        } else {
                            getCartoonFace().postValue(model)
                        }
                        // The parsed model is logged in both the success and the failure case.
                        LogHelper.logError(model.toString())
                    }
                } catch (e: Exception) {
                    getErrorMessage().postValue("生成失败")
                }
            }
        }
    }

    /**
     * @param filePath
     * 4 卡通人画生成
     * 3 变换背景（需要 resId）
     */
    fun dispatchTask(filePath: String, taskType: Int, resId: String?) {
        // For example, taskType 3 with a null resId does nothing, and any type other than 3 or 4
        // is ignored without an error.
        when (taskType) {
            4 -> getCartoonFaceData(filePath)
            3 -> if (resId != null) getChangeBgData(filePath, resId)
        }
    }

    /**
     * @param path 图片路径
     * @param resId 背景
     * 3 变换背景
     */
    fun getChangeBgData(path: String?, resId: String?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val response = BaiduAiClient.segmentBody(path)
                    // As in the cartoon flow, a null response posts nothing.
                    if (response != null) {
                        val bgModel = GsonUtils.fromJson<BaiduChangeBgModel>(response, object : TypeToken<BaiduChangeBgModel>() {}.type)
                        // A null model or a missing or empty foreground is treated as a failed
                        // segmentation.
                        if (bgModel?.foreground == null || bgModel.foreground.isEmpty()) {
                            getErrorMessage().postValue("生成失败")
                        } else {
                            // resId is non-null when the call comes from dispatchTask. orEmpty
                            // only affects direct calls that pass null. A null return from the
                            // generator is posted as the generic failure.
                            val result = SkySegmentGenerator.generate(resId.orEmpty(), bgModel)
                            if( result != null) getBitmap().postValue(result)
                            else getErrorMessage().postValue("生成失败")
                        }
                        LogHelper.logError(bgModel.toString())
                    }
                } catch (e: Exception) {
                    getErrorMessage().postValue("生成失败")
                }
            }
        }
    }


}
