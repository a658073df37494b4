/*
 * Overrides measuring so the view takes whatever size the measure specs allow, ignoring the
 * video's dimensions.
 */
package com.galnera.camera.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

/**
 * Result video view: fills the space its parent gives instead of keeping the video's own size.
 */
class MyVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    /**
     * getDefaultSize with 0 yields the spec size for AT_MOST and EXACTLY, and 0 when the spec is
     * UNSPECIFIED.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            View.getDefaultSize(0, widthMeasureSpec),
            View.getDefaultSize(0, heightMeasureSpec)
        )
    }
}
