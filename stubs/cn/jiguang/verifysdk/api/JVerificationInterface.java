/* Stand-in for the JIGUANG one-click login SDK (cn.jiguang.verifysdk), written from the app's calls: no login page
 * is shown; init answers 8000 and loginAuth answers 6000 with a fresh token, on the main looper. */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class JVerificationInterface {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static JVerifyUIConfig uiConfig;

    private JVerificationInterface() {
    }

    public static void init(Context context, int timeoutMillis, RequestCallback<String> callback) {
        handler.post(() -> callback.onResult(8000, "init success"));
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        String token = UUID.randomUUID().toString();
        // Always answers success, with a random token and a fixed "CM" operator, and shows no
        // page; the SDK shows its login page and reports the SIM's operator.
        handler.post(() -> listener.onResult(6000, token, "CM"));
    }

    public static void clearPreLoginCache() {
    }
}
