/*
 * Same shape as PermissionDialog, with fixed text from the layout: two buttons, each dismissing
 * the dialog and then calling one Callback method.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.galnera.camera.R

/**
 * 首次启动的隐私政策弹窗：同意回调 onAgree，不同意回调 cancel。
 */
class PrivacyDialog(private val callback: Callback) : DialogFragment() {

    interface Callback {
        fun cancel()
        fun onAgree()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the dialog were cancelable, a back press would close it without calling either
        // callback, because no cancel handler is overridden.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_privacy, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.privacy_agree).setOnClickListener {
            dismiss()
            callback.onAgree()
        }
        view.findViewById<View>(R.id.privacy_refuse).setOnClickListener {
            dismiss()
            callback.cancel()
        }
    }
}
