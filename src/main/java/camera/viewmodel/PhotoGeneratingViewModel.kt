/*
 * Sends an image file to one of four processing services and publishes each outcome to LiveData
 * for an observing screen. Every request is launched in viewModelScope and moved to
 * Dispatchers.IO, and results come back through callbacks. Each callback calls postValue, so it
 * may run on any thread. Success values go to a per-operation LiveData, while all failures share
 * errorMessage.
 */
package camera.viewmodel

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.image.baidu.BodySegmentClient
import com.calrotec.app_real.model.BaiduChangeBgModel
import com.blankj.utilcode.util.GsonUtils
import com.jxyp.xianyan.imagedeal.DealImageListener
import com.jxyp.xianyan.imagedeal.volc.Volc
import segment.SkySegmentGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken
import app.base.BaseViewModel

class PhotoGeneratingViewModel : BaseViewModel() {
    val skySegmentBitmap: MutableLiveData<Bitmap> = MutableLiveData()
    /**
     * Shared by all four requests, so an observer cannot tell from this value alone which
     * operation failed.
     */
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val enhanceResult: MutableLiveData<String> = MutableLiveData()
    val facePrettyResult: MutableLiveData<String> = MutableLiveData()
    val flowResult: MutableLiveData<String> = MutableLiveData()

    fun getFlow(filePath: String, context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The catch only covers exceptions thrown while starting the request; failures
                // reported later arrive through onError instead.
                try {
                    Volc.getInstance(context).imageFlow(filePath, object : DealImageListener {
                        override fun onSuccess(video: String) {
                            flowResult.postValue(video)
                        }

                        override fun onError(msg: String) {
                            // The service's msg is dropped and a fixed message is posted instead;
                            // the same text is used in the catch below.
                            errorMessage.postValue("生成失败,没有检测到头发、水面、天空、纹理")
                        }

                    })
                } catch (e: Exception) {
                    errorMessage.postValue("生成失败,没有检测到头发、水面、天空、纹理")
                }
            }
        }
    }

    fun getEnhance(filePath: String, context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    Volc.getInstance(context).enhancePhoto(filePath, object : DealImageListener {
                        override fun onSuccess(image: String) {
                            enhanceResult.postValue(image)
                        }

                        override fun onError(msg: String) {
                            // As in getFlow, the callback's msg is replaced by a fixed message.
                            errorMessage.postValue("生成失败")
                        }

                    })
                } catch (e: Exception) {
                    errorMessage.postValue("生成失败")
                }
            }
        }
    }

    fun getSkySegment(filePath: String, templateUrl: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The success callback receives a JSON string, and the error callback receives a
                // message that is posted unchanged.
                BodySegmentClient.segmentBody(filePath, {
                    // Parses the JSON into BaiduChangeBgModel; a null result falls through to the
                    // error post below.
                    val baiduChangeBg: BaiduChangeBgModel? = GsonUtils.fromJson<BaiduChangeBgModel>(
                        it,
                        object : TypeToken<BaiduChangeBgModel>() {}.type
                    )
                    var bitmap: Bitmap? = null
                    baiduChangeBg?.foreground?.let {
                        // An empty foreground skips generation, so bitmap stays null.
                        if (it.isNotEmpty()) {
                            bitmap = SkySegmentGenerator.generate(templateUrl, baiduChangeBg)
                        }
                    }
                    // Posts the bitmap when one was generated, and otherwise posts the fixed
                    // failure message.
                    bitmap?.let { skySegmentBitmap.postValue(it) } ?: errorMessage.postValue("生成失败")
                }, {
                    errorMessage.postValue(it)
                })
            }
        }
    }

    fun getFacePretty(filePath: String, context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    Volc.getInstance(context).facePretty(filePath, object : DealImageListener {
                        override fun onSuccess(image: String) {
                            facePrettyResult.postValue(image)
                        }

                        override fun onError(msg: String) {
                            // As in getEnhance, the callback's msg is replaced by a fixed message.
                            errorMessage.postValue("生成失败")
                        }

                    })
                } catch (e: Exception) {
                    errorMessage.postValue("生成失败")
                }
            }
        }
    }
}
