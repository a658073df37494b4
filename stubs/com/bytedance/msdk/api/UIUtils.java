/* Stand-in for the GroMore SDK's dp/px helper. */
package com.bytedance.msdk.api;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthDp(Context context) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        return (int) (m.widthPixels / m.density + 0.5f);
    }
}
