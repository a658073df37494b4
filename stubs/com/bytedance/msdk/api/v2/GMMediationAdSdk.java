/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk), written from the app's calls: no network, no real
 * ads. The config loads once the app calls initialize; ads load, cache, show and close on the main looper. */
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class GMMediationAdSdk {
    private static boolean configLoaded;
    private static boolean loadsFail;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static GMConfigUserInfoForSegment userInfo;

    private GMMediationAdSdk() {
    }

    /** Loads the config on the main looper and tells every registered callback once. */
    public static void initialize(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            List<GMSettingConfigCallback> waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            for (GMSettingConfigCallback c : waiting) {
                c.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Does nothing here, while GroMore loads and caches the listed ads ahead of use.
     */
    public static void preload(Activity activity, List<GMPreloadRequestInfo> infos, int parallelNum, int requestIntervalS) {
    }

    /**
     * Kept but never read here; GroMore uses it to segment traffic.
     */
    public static void setUserInfoForSegment(GMConfigUserInfoForSegment info) {
        userInfo = info;
    }

    /** For tests: while set, every ad load fails. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    public static boolean loadsFail() {
        return loadsFail;
    }
}
