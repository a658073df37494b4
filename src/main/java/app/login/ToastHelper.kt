/*
 * Shows short messages either as the utility library's system toast or as an inflated custom
 * layout pinned to the top of the screen. showToast drops null or empty text and defaults to the
 * custom type. The custom path picks one of two layouts by the stored isGenuine flag and cancels
 * the toast 2000 ms after showing it.
 */
package app.login

import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Toast
import com.calrotec.common.CommonApplication
import com.blankj.utilcode.util.ToastUtils
import databinding.CustomToastBinding
import databinding.SystemToastBinding

object ToastHelper {

    const val TYPE_SYSTEM = 0
    const val TYPE_CUSTOM = 1


    fun cancelToast(toast: Toast) {
        toast.cancel()
    }



    fun dismissToast(toast: Toast) {
        toast.cancel()
    }


    fun showToast(message: String?, toastType: Int? = null) {
        if (!TextUtils.isEmpty(message)) {
            // A null type means custom. Any value other than 0 or 1 matches no branch and shows
            // nothing.
            when (toastType ?: TYPE_CUSTOM) {
                TYPE_SYSTEM -> ToastUtils.showShort(message)
                TYPE_CUSTOM -> showCustomToast(message ?: "")
            }
        }
    }


    fun showCustomToast(message: String) {
        val isGenuine = KeyValueStore.getInstance().getBoolean("isGenuine")
        if (isGenuine) {
            val binding = CustomToastBinding.inflate(LayoutInflater.from(CommonApplication.context), null, false)

            val toast = Toast(CommonApplication.context).apply {
                setGravity(android.view.Gravity.TOP, 0, 0)
                binding.tvMessage.text = message
                view = binding.root
            }
            toast.show()
            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // thread that has one, normally the main thread.
            Handler().postDelayed({ dismissToast(toast) }, 2000)
        } else {
            val binding = SystemToastBinding.inflate(LayoutInflater.from(CommonApplication.context), null, false)

            val toast = Toast(CommonApplication.context).apply {
                setGravity(android.view.Gravity.TOP, 0, 0)
                binding.tvMessage.text = message
                view = binding.root
            }
            toast.show()
            Handler().postDelayed({ cancelToast(toast) }, 2000)
        }

    }

}
