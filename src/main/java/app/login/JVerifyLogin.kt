/*
 * Runs a one-tap phone number login through the JVerification SDK with a custom auth page.
 * loginOrFallback is the entry point: when verification is available, it registers the page UI
 * and, 500 ms later on the main thread, calls startLoginAuth. startLoginAuth checks again and
 * starts loginAuth, whose result goes to onLoginAuthResult for routing to success or failure.
 * Every auth page event calls the cancel callback. When verification is unavailable from the
 * start, onFailure runs and a toast is shown.
 */
package app.login

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import com.calrotec.common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object JVerifyLogin {
    /**
     * Clicking the cancel label only logs here. The label is registered with true as its second
     * addCustomView argument, unlike the other two views.
     */
    private fun logCancelLoginClick(context: Context, view: View) {
        LogHelper.logError("tvCancelLogin")
    }

    /**
     * Code 6000 passes the non-null result to success. Code 6006 clears the SDK's pre-login cache
     * and calls neither success nor failure. Any other code logs and calls failure.
     */
    private fun onLoginAuthResult(success: (String) -> Unit, failure: () -> Unit, code: Int, result: String?, operator: String?) {
        Log.e("loginAuth", "" + code)
        if (code == 6000) {
            success(result!!)
        } else if (6006 == code) {
            JVerificationInterface.clearPreLoginCache()
        } else {
            LogHelper.logError("failure3")
            failure()
        }
    }


    private fun startLoginAuth(context: Context, success: (String) -> Unit, failure: () -> Unit, cancel: () -> Unit) {
        // If verification has become unavailable since loginOrFallback checked it, this returns
        // without calling any of the three callbacks.
        if (JVerificationInterface.checkVerifyEnable(context)) {
            JVerificationInterface.loginAuth(context, true, { code, content, operator ->
                onLoginAuthResult(success, failure, code, content, operator)
            }, object : AuthPageEventListener() {
                // Every auth page event calls cancel(), whatever the event code is.
                override fun onEvent(code: Int, msg: String) {

                    cancel()
                    LogHelper.logError("failure4")

                    Log.e("loginAuth", "[onEvent]. [$code]message=$msg")
                }
            })
        }
    }


    fun setupAuthPageUi(context: Context) {
        // Converts dp to pixels with rounding: at density 3.0, 160 dp gives 480.5, which truncates
        // to 480, and 550 dp gives 1650.
        val appNameTop = (160 * context.resources.displayMetrics.density + 0.5f).toInt()
        val tipTop = (400 * context.resources.displayMetrics.density + 0.5f).toInt()
        val cancelTop = (550 * context.resources.displayMetrics.density + 0.5f).toInt()

        // The app name, the tip and the cancel label are placed at these offsets from the top.
        val appNameView = AppCompatTextView(context)
        appNameView.text = "美奈相机"
        val appNameParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        appNameParams.setMargins(0, appNameTop, 0, 0)
        appNameView.layoutParams = appNameParams
        appNameView.gravity = Gravity.CENTER
        appNameView.textSize = 16f
        appNameView.setTextColor(ContextCompat.getColor(context, R.color.black))
        appNameView.paint.isFakeBoldText = true
        val tipView = AppCompatTextView(context)
        // The tip text is set only when the stored isGenuine flag is true; otherwise the view is
        // still added, with empty text. The same flag presets the privacy state below.
        tipView.text = if (KeyValueStore.getInstance().getBoolean("isGenuine")) "根据相关法规,以及避免会员信息丢失,\n需要您进行手机号登录" else ""
        val tipParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        tipParams.setMargins(0, tipTop, 0, 0)
        tipView.layoutParams = tipParams
        tipView.gravity = Gravity.CENTER
        tipView.textSize = 16f
        tipView.setTextColor(ContextCompat.getColor(context, R.color.black))
        tipView.paint.isFakeBoldText = true

        val tvCancelLogin = AppCompatTextView(context)
        tvCancelLogin.text = "取消登录"
        val cancelParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        cancelParams.setMargins(0, cancelTop, 0, 0)
        tvCancelLogin.layoutParams = cancelParams
        tvCancelLogin.gravity = Gravity.CENTER
        tvCancelLogin.textSize = 10f
        tvCancelLogin.setTextColor(ContextCompat.getColor(context, androidx.appcompat.R.color.material_blue_grey_800))

        // Only the login button height is converted to pixels here; the other sizes and Y offsets
        // go to the SDK as plain numbers.
        val uiConfig = JVerifyUIConfig.Builder()
            .setStatusBarColorWithNav(true)
            .setStatusBarDarkMode(true)
            .setNavColor(ContextCompat.getColor(context, R.color.transparent))
            .setNavReturnBtnHidden(true)
            .setLogoImgPath(context.resources.getResourceName(R.mipmap.ic_logo))
            .setLogoWidth(100)
            .setLogoHeight(100)
            .setNumberColor(ContextCompat.getColor(context, R.color.black))
            .setNumberSize(36)
            .setNumFieldOffsetY(240)
            .setSloganTextColor(ContextCompat.getColor(context, R.color.color_26FFFFFF))
            .setSloganOffsetY(288)
            .setLogBtnText("立即登录")
            .setLogBtnImgPath("shape_button")
            .setLogBtnHeight(com.blankj.utilcode.util.SizeUtils.dp2px(18.0f))
            .setLogBtnOffsetY(324)
            .setAppPrivacyColor(
                ContextCompat.getColor(context, R.color.black),
                ContextCompat.getColor(context, R.color.color_A8E090)
            )
            .setPrivacyState(KeyValueStore.getInstance().getBoolean("isGenuine"))
            .setPrivacyTextSize(12)
            .setPrivacyTextCenterGravity(true)
            .addCustomView(appNameView, false, null)
            .addCustomView(tipView, false, null)
            .addCustomView(tvCancelLogin, true) { context, view ->
                logCancelLoginClick(context, view)
            }
            .build()
        // Registers the config with the SDK. loginOrFallback calls this before the delayed
        // loginAuth, so the page opens with this layout.
        JVerificationInterface.setCustomUIWithConfig(uiConfig)
    }

    fun loginOrFallback(context: Context, onSuccess: (String) -> Unit, onFailure: () -> Unit, onAuthPageEvent: () -> Unit) {
        if (JVerificationInterface.checkVerifyEnable(context)) {
            setupAuthPageUi(context)
            // Each call launches on its own new main-dispatcher scope, and startLoginAuth runs 500
            // ms later on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                startLoginAuth(context, onSuccess, onFailure, onAuthPageEvent)
            }
        } else {
            // onFailure runs before the toast is shown.
            onFailure()
            ToastHelper.showToast("当前网络环境不支持认证,请打开手机运营商网络")
        }
    }
}
