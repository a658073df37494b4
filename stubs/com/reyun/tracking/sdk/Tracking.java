/* Stand-in for the Reyun attribution SDK (com.reyun.tracking.sdk), written from the app's calls: init answers the
 * attribution query with code 200 and {"info":{"result":R}} on the main looper, where R is the system property
 * "reyun.attribution" (default "organic"), so a run can reach either flow. */
package com.reyun.tracking.sdk;

import android.app.Application;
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
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onAttributionQuery(200, "{\"info\":{\"result\":\"" + result + "\"}}"));
        }
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void exitSdk() {
    }

    public interface IAttributionQueryListener {
        void onAttributionQuery(int code, String info);
    }
}
