/*
 * Photo filter pages share this base. initView shows the photo decoded from getFilePath and adds
 * one square icon per model from createFilterModels. initData then connects the view model's three
 * LiveData streams and selects a first item. Every generated image goes through showResult, which
 * dismisses the progress dialog, caches the Base64 text and decodes it into the photo view. A
 * cache hit in select skips the dialog and the request. initData reads filterModels, so it must
 * run after initView.
 */
package com.calrotec.app_real.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.base.BaseViewModel
import app.image.baidu.PicResources
import app.login.ToastHelper
import com.calrotec.app_real.R
import com.calrotec.app_real.model.RealPhotoFilterModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * 照片滤镜页：上面是照片，下面是一排滤镜（年龄 / 模板）。选中一项时先查缓存，
 * 没有缓存再交给 ViewModel 的 loadData 生成，结果按 enterType 与下标缓存。
 */
abstract class RealBasePhotoFilterActivity : RealTencentApiCacheActivity() {

    abstract fun getFilePath(): String

    abstract fun getEnterType(): Int

    abstract fun provideViewModel(): BaseViewModel

    abstract fun createFilterModels(): ArrayList<RealPhotoFilterModel>

    private lateinit var photoView: ImageView
    private lateinit var filterModels: ArrayList<RealPhotoFilterModel>
    private var selectedIndex = 0

    override fun initView() {
        setContentView(R.layout.activity_real_photo_filter)
        photoView = findViewById(R.id.iv_real_filter_photo)
        photoView.setImageBitmap(BitmapFactory.decodeFile(getFilePath()))
        filterModels = createFilterModels()
        val list = findViewById<LinearLayout>(R.id.ll_real_filter_list)
        // 72dp converted to pixels: density 3.0 gives 216 px for each square icon.
        val size = (72 * resources.displayMetrics.density).toInt()
        filterModels.forEachIndexed { index, model ->
            val item = ImageView(this)
            item.setImageResource(model.iconRes)
            item.contentDescription = model.displayName
            item.layoutParams = ViewGroup.MarginLayoutParams(size, size)
            // Each listener captures its own index, so a tap selects the matching model.
            item.setOnClickListener { select(index) }
            list.addView(item)
        }
    }

    override fun initData() {
        val viewModel = provideViewModel()
        viewModel.successLiveData.observe(this) {
            // A result counts as success only when result is null or empty and resultImage has
            // content. Otherwise result is used as the toast text, so when both are empty the
            // toast shows an empty message.
            if (it.result.isNullOrEmpty() && !it.resultImage.isNullOrEmpty()) {
                showResult(it.resultImage!!)
            } else {
                showError(it.result)
            }
        }
        viewModel.aiFaceLiveData.observe(this) { showResult(it.result.merge_image) }
        viewModel.errorLiveData.observe(this) { showError(it) }
        // indexOfFirst gives -1 when no model is preselected, and coerceAtLeast turns that into 0.
        select(filterModels.indexOfFirst { it.isSelected }.coerceAtLeast(0))
    }

    /** 选中第 index 项：有缓存直接显示，否则开始生成。 */
    fun select(index: Int) {
        selectedIndex = index
        // After this loop, exactly one model has isSelected set to true.
        filterModels.forEachIndexed { i, model -> model.isSelected = i == index }
        // An empty string means nothing is cached yet for this enter type and index.
        val cached = getResultImage(getEnterType(), index)
        if (cached.isNotEmpty()) {
            decodeInto(cached)
            return
        }
        showDialogOnUiThread()
        // provideViewModel is called again here, so subclasses must return the same instance that
        // initData observes.
        provideViewModel().loadData(getFilePath(), filterModels[index])
    }

    private fun showResult(base64: String) {
        dismissDialogOnUiThread()
        // The image is stored under selectedIndex as it stands when the result arrives.
        putResultImage(getEnterType(), selectedIndex, base64)
        decodeInto(base64)
    }

    private fun showError(msg: String?) {
        dismissDialogOnUiThread()
        ToastHelper.showToast(msg)
    }

    private fun decodeInto(base64: String) {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        photoView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }

    /** 换脸与发型共用：六个模板，第一个默认选中；folder 是模板地址所在目录。 */
    protected fun templateModels(folder: String): ArrayList<RealPhotoFilterModel> =
        (0 until 6).mapTo(ArrayList()) { index ->
            RealPhotoFilterModel(
                typeCode = index,
                typeId = index,
                iconRes = PicResources.backgroundResIds[index],
                displayName = (index + 1).toString(),
                isSelected = index == 0,
                httpImgUrl = "http://images.example/$folder/${folder}_0${index + 1}.jpg",
                timeAge = null
            )
        }

    companion object {
        /** 以照片路径与入口类型打开某个滤镜页。 */
        fun start(page: Class<out RealBasePhotoFilterActivity>, filePath: String, enterType: Int) {
            // The page is started from the application context, and subclasses read filePath and
            // enterType back from these two extras.
            Intent(Utils.getApp(), page).let {
                it.putExtra("filePath", filePath)
                it.putExtra("enterType", enterType)
                ActivityUtils.startActivity(it)
            }
        }
    }
}
