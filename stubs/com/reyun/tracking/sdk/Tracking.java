/* Stand-in for the Reyun attribution SDK (com.reyun.tracking.sdk), written from the app's calls: init answers the
 * attribution query with code 200 and {"info":{"result":R}} on the main looper, where R is the system property
 * "reyun.attribution" (default "organic"), so a run can reach either flow. Attribution is decided once per install:
 * the query is answered on the first start of an install only (remembered in the app's own storage); later starts
 * go on with the attribution the app stored. */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class Tracking {
    private static IAttributionQueryListener attributionListener;

    private Tracking() {
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters params) {
        String result = System.getProperty("reyun.attribution", "organic");
        IAttributionQueryListener listener = attributionListener;
        SharedPreferences install = application.getSharedPreferences("reyun_tracking", Context.MODE_PRIVATE);
        if (listener != null && !install.getBoolean("attribution_answered", false)) {
            install.edit().putBoolean("attribution_answered", true).apply();
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onAttributionQuery(200, "{\"info\":{\"result\":\"" + result + "\"}}"));
        }
    }

    /**
     * Both bodies are empty, so login and exit report nothing here, where Reyun's SDK sends a
     * login event for the account and shuts its tracking down.
     */
    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void exitSdk() {
    }

    public interface IAttributionQueryListener {
        void onAttributionQuery(int code, String info);
    }
}
