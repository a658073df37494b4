/*
 * A plain Dialog whose only content is a ProgressBar built in code, with no layout file.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar

/**
 * 加载中对话框：透明背景上的一个转圈进度条
 */
class LoadingDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        // The window's own background is replaced, so only the spinner appears over the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
