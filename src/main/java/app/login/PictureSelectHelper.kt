/*
 * Lets the user pick one image from the gallery and returns its file path. selectImages opens the
 * selector through openPictureSelector, which allows a single JPEG, PNG or BMP file and plugs in
 * CompressEngine. The selector passes the chosen URIs to compressImages, which runs Luban and
 * reports, for each source, the compressed file's path or null. onResult then passes on the
 * compressed path if the item is marked compressed, and the real path otherwise.
 */
package app.login

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import com.calrotec.common.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.InjectResourceSource
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.utils.DateUtils
import engine.ImageEngineFactory
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File
import java.util.ArrayList

object PictureSelectHelper {
    private fun buildImageFileName(filePath: String): String {
        // The suffix runs from the first dot in the path to its end, so x.png gives .png, and a
        // path with no dot gets .jpg. The suffix is appended to a generated name with the QM_
        // prefix.
        val index = filePath.indexOf(".")
        val suffix = if (index != -1) {
            filePath.substring(index)
        } else {
            ".jpg"
        }
        return DateUtils.getCreateFileName("QM_") + suffix
    }

    private fun getItemLayoutRes(context: Context, viewType: Int): Int {
        // Swaps in custom layouts for the selector screen and the grid item, and returns 0 for
        // every other view type.
        return when (viewType) {
            InjectResourceSource.MAIN_SELECTOR_LAYOUT_RESOURCE -> R.layout.ps_hr_fragment_selector
            InjectResourceSource.MAIN_ITEM_IMAGE_LAYOUT_RESOURCE -> R.layout.ps_item_grid_image
            else -> 0
        }
    }

    private fun shouldCompress(path: String): Boolean {
        // && binds before ||, so this is true when the path is a non-http image URL, or when it is
        // not a GIF.
        return PictureMimeType.isUrlHasImage(path)
                && !PictureMimeType.isHasHttp(path)
                || !PictureMimeType.isUrlHasGif(path)
    }

    /**
     * Only the first selected item is used, so an empty list throws at get(0). Cancelling never
     * calls success.
     */
    fun selectImages(context: Context, success: (String) -> Unit) {
        openPictureSelector(context, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                result?.get(0)?.let { localMedia ->
                    val path =
                        if (localMedia.isCompressed) localMedia.compressPath else localMedia.realPath
                    success(path)
                }
            }

            override fun onCancel() {
                // Do nothing
            }
        })
    }

    /**
     * Single selection with direct return and no camera tile means one tap on an image ends the
     * selection and delivers the result.
     */
    fun openPictureSelector(
        context: Context,
        onResult: OnResultCallbackListener<LocalMedia>
    ) {
        val selectorStyle = PictureSelectorStyle()
        val selectMainStyle = SelectMainStyle()
        selectMainStyle.isDarkStatusBarBlack = true
        selectMainStyle.mainListBackgroundColor =
            ContextCompat.getColor(context, R.color.color_FFFBFBFB)
        selectorStyle.selectMainStyle = selectMainStyle
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageSpanCount(3)
            .setSelectorUIStyle(selectorStyle)
            .setImageEngine(ImageEngineFactory.createEngine())
            .isDisplayCamera(false)
            .setDefaultAlbumName("所有照片")
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isPageStrategy(true, true)
            .isDirectReturnSingle(true)
            .setQueryOnlyMimeType(
                "image/jpeg",
                "image/jpg",
                "image/png",
                "image/x-ms-bmp"
            )
            .setInjectLayoutResourceListener { context, viewType ->
                getItemLayoutRes(
                    context,
                    viewType
                )
            }
            .setCompressEngine(CompressEngine())
            .forResult(onResult)
    }

    /**
     * Lets the selector hand its compression step to compressImages.
     */
    class CompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: Context,
            source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener
        ) {
            compressImages(context, source, call)
        }
    }

    fun compressImages(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener
    ) {
        // Luban leaves files below 4000 KB uncompressed, and the filter decides per path whether
        // Luban compresses it at all.
        Luban.with(context)
            .load(source)
            .ignoreBy(4000)
            .setRenameListener { filePath ->
                buildImageFileName(filePath)
            }
            .filter { path -> shouldCompress(path) }
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {
                    // Do nothing
                }

                override fun onSuccess(source: String, compressFile: File) {
                    // Reports each result keyed by its source string.
                    call.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    // A failed source is reported with a null path rather than being dropped.
                    call.onCallback(source, null)
                }
            }).launch()
    }
}
