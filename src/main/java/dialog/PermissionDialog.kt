/*
 * A non-cancelable DialogFragment that shows the given message and passes the user's choice to the
 * Listener. Each button first asks for a dismiss and then calls one listener method.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galnera.camera.R

/**
 * 权限说明弹窗：确认后申请权限，取消交给调用方处理。
 */
class PermissionDialog(private val message: String, private val listener: Listener) : DialogFragment() {

    interface Listener {
        fun onConfirm()
        fun cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so the user has to leave through one of the
        // two buttons, and each button calls one listener method.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_permission, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_permission_message).text = message
        view.findViewById<View>(R.id.tv_permission_confirm).setOnClickListener {
            dismiss()
            listener.onConfirm()
        }
        view.findViewById<View>(R.id.tv_permission_cancel).setOnClickListener {
            dismiss()
            listener.cancel()
        }
    }
}
