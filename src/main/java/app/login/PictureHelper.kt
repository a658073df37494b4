/*
 * Opens a styled single-image picker with injected layouts and compresses the chosen image before
 * the picker returns it. openGallery builds the UI style, routes layout requests to getLayoutRes
 * and installs CompressEngine. The picker calls CompressEngine with the selected Uris, and it
 * hands them to compressFiles. compressFiles runs Luban, keeps only paths accepted by
 * isSupportedImageUrl and names outputs with generateFileName. It answers each source key through
 * the picker's callback, and the caller's resultCallback receives the result after that.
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
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.utils.DateUtils

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

import engine.ImageEngineFactory

import java.io.File
import java.util.ArrayList

object PictureHelper {



    fun getLayoutRes(context: Context?, viewType: Int): Int {

        // Only these three view types get custom layouts; every other view type returns 0.
        return when(viewType) {
            // 选择页布局
            InjectResourceSource.MAIN_SELECTOR_LAYOUT_RESOURCE -> R.layout.real_ps_custom_fragment_selector
            // 预览照片页
            InjectResourceSource.PREVIEW_LAYOUT_RESOURCE -> R.layout.real_ps_custom_fragment_preview
            // 相册列表项
            InjectResourceSource.MAIN_ITEM_IMAGE_LAYOUT_RESOURCE -> R.layout.real_ps_item_grid_image
            else -> 0
        }
    }

    fun isSupportedImageUrl(url: String?): Boolean {
        // Kotlin binds && before ||, so any path that is not a GIF passes. A GIF passes only when
        // it has an image extension and no http prefix.
        return PictureMimeType.isUrlHasImage(url) && !PictureMimeType.isHasHttp(url) || !PictureMimeType.isUrlHasGif(
                url
        )
    }
    /**
     * 自定义压缩
     */
    class CompressEngine : CompressFileEngine {
        /**
         * The picker calls this with the selected Uris, and the work is delegated to
         * compressFiles.
         */
        override fun onStartCompress(
                context: Context,
                source: ArrayList<Uri>,
                call: OnKeyValueResultCallbackListener
        ) {
            compressFiles(context, source, call)
        }

    }

    fun compressFiles(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener
    ) {
        // ignoreBy(4000) sets the size below which Luban leaves an image uncompressed.
        Luban.with(context).load(source).ignoreBy(4000)

                .setRenameListener{ filePath ->
                    generateFileName(filePath)
                }
                .filter{ path ->
                    isSupportedImageUrl(path)
                }
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {
                    }

                    // keyValue identifies the source entry, which lets the picker match each
                    // compressed path to its media item.
                    override fun onSuccess(keyValue: String, compressFile: File) {
                        call.onCallback(keyValue,compressFile.absolutePath)
                    }

                    override fun onError(keyValue: String, error: Throwable?) {
                        // A failed compression still answers its key, with a null path; the
                        // compressor reports it with no Throwable.
                        call.onCallback(keyValue,null)
                    }
                })
                .launch()
    }

    /**
     * Limits the picker to one image, with no camera tile, three columns and paged loading. It
     * queries only JPEG, PNG and BMP types, and results reach resultCallback after compression.
     */
    fun openGallery(
        context: Context,
        resultCallback: OnResultCallbackListener<LocalMedia>,
    ) {

        val selectorStyle = PictureSelectorStyle()

        val bottomBarStyle = BottomNavBarStyle()
        // Turns off the selected-count tip on the bottom bar's complete button.
        bottomBarStyle.isCompleteCountTips = false

        val selectMainStyle = SelectMainStyle()
        selectMainStyle.statusBarColor = ContextCompat.getColor(context, R.color.color_F9FCF9)
        selectMainStyle.isDarkStatusBarBlack = true
        selectMainStyle.selectNormalTextColor = ContextCompat.getColor(context, R.color.white)
        selectMainStyle.selectText = context.resources.getString(R.string.picture_done)
        selectMainStyle.selectTextColor = ContextCompat.getColor(context, R.color.white)
        selectMainStyle.previewSelectBackground = R.drawable.selector_picture_preview
        selectMainStyle.selectBackground = R.drawable.selector_picture_checkbox
        selectMainStyle.mainListBackgroundColor =
            ContextCompat.getColor(context, R.color.color_FBFFF9)

        selectorStyle.selectMainStyle = selectMainStyle
        selectorStyle.bottomBarStyle = bottomBarStyle

        val engine = ImageEngineFactory.createEngine()
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageSpanCount(3)
            .setSelectorUIStyle(selectorStyle)
            .setImageEngine(engine)
            .isDisplayCamera(false)
            .setMaxSelectNum(1)

            // 是否使用分页模式
            .isPageStrategy(true, true)
            .setQueryOnlyMimeType("image/jpeg", "image/jpg", "image/png", "image/x-ms-bmp")
            .setInjectLayoutResourceListener(object : OnInjectLayoutResourceListener {
                override fun getLayoutResourceId(context: Context?, viewType: Int): Int {
                    return getLayoutRes(context = context, viewType = viewType)
                }


            })
            .setCompressEngine(CompressEngine())
            .forResult(resultCallback)

    }


    /**
     * Builds a new name from the QM_ prefix and the source file's suffix, for example ".png" for
     * "a.png".
     */
    private fun generateFileName(filePath: String): String {
        var suffix = ".jpg" // 默认后缀
        // The suffix runs from the last dot of the file name, so "a.png" keeps ".png" and a name
        // with no dot gets ".jpg", whatever dots the directories hold.
        val pointIndex = filePath.lastIndexOf(".")
        if (pointIndex > filePath.lastIndexOf("/")) {
            suffix = filePath.substring(pointIndex)
        }
        // 使用工具类生成文件名
        return DateUtils.getCreateFileName("QM_") + suffix
    }

}
