/*
 * Builds a title bar in code: a square back button pinned left and a centered title, both tinted
 * by one color mode. A back click first asks the optional listener. It only finishes an Activity
 * when the listener does not return true, and it prefers the Activity given to setOnBackListener
 * over the view's own context.
 */
package com.calrotec.common.ui.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.login.DensityUtils
import com.blankj.utilcode.util.BarUtils

/**
 * 页面顶部标题栏：左侧返回键 + 居中标题。返回键默认关闭所在的 Activity；
 * setOnBackListener 的回调返回 true 表示已自行处理。
 */
class TopTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val backView = ImageView(context)
    private val titleView = TextView(context)
    private var activity: Activity? = null
    private var onBack: (() -> Boolean)? = null

    init {
        // Both children use the 48dp bar height: the back button is a 48dp square with 12dp
        // padding on each side, which leaves a 24dp icon.
        val barHeight = DensityUtils.dpToPx(context, 48f)
        val padding = DensityUtils.dpToPx(context, 12f)
        minimumHeight = barHeight
        backView.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        backView.setPadding(padding, padding, padding, padding)
        addView(backView, LayoutParams(barHeight, barHeight, Gravity.START or Gravity.CENTER_VERTICAL))
        titleView.textSize = 17f
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setBackModel(0)
        backView.setOnClickListener {
            // A missing listener and a false return both lead to finish; when the context is not
            // an Activity and none was set, the click does nothing.
            if (onBack?.invoke() != true) {
                (activity ?: context as? Activity)?.finish()
            }
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /** 0: 深色返回键和标题（浅色页面）；1: 白色（深色页面，如相机预览） */
    fun setBackModel(model: Int) {
        val color = if (model == 1) Color.WHITE else Color.BLACK
        backView.setColorFilter(color)
        titleView.setTextColor(color)
    }

    /** true 时在顶部留出状态栏高度（配合透明状态栏） */
    fun setStatusBarHeight(enable: Boolean) {
        setPadding(paddingLeft, if (enable) BarUtils.getStatusBarHeight() else 0, paddingRight, paddingBottom)
    }

    /** 0: 透明；1: 白色；2: 黑色；3: 浅灰 */
    fun setHeadBackgroundMode(mode: Int) {
        val colors = intArrayOf(Color.TRANSPARENT, Color.WHITE, Color.BLACK, Color.parseColor("#F7F7F7"))
        // Out-of-range modes are clamped, so 7 picks light gray and -1 picks transparent.
        setBackgroundColor(colors[mode.coerceIn(0, colors.size - 1)])
    }

    fun setOnBackListener(activity: Activity, listener: () -> Boolean) {
        this.activity = activity
        this.onBack = listener
    }
}
