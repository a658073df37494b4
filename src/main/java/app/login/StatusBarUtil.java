/*
 * Makes an activity's status bar transparent or tinted and switches its icons between dark and
 * light, using either the standard API or vendor hooks reached by reflection.
 * setTranslucentStatus, setTranslucentActivity and setDefaultTranslucent all end in
 * setTranslucent, which tints the bar with adjustAlpha's result and lets content draw beneath it.
 * setDarkMode picks a path from the API level and the isMiui and isFlymeOs checks; the vendor
 * setters return whether they succeeded. The static statusBarColor and statusBarAlpha fields
 * supply defaults shared by every caller.
 */
package app.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;

import com.calrotec.common.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 透明化状态栏工具类
 **/
public class StatusBarUtil {
    public static final int fakeStatusBarViewId = R.id.statusbarutil_fake_status_bar_view;
    public static final int translucentViewId = R.id.statusbarutil_translucent_view;
    /**
     * These are the defaults for setTranslucentStatus and setDefaultTranslucent. Because they are
     * static and mutable, changing them affects all later calls app-wide.
     */
    public static int statusBarColor = Color.TRANSPARENT;
    public static float statusBarAlpha = 0.0f;

    public static void setTranslucentStatus(Activity activity) {
        setTranslucentActivity(activity, statusBarColor, statusBarAlpha);
    }

    /**
     * 构造一个透明的颜色，通过修改颜色的alpha通道的值
     *
     * @param       srcColor 要处理的颜色
     * @param       alpha 颜色的透明度 0.0f ~ 1.0f
     * @return      新颜色
     */
    public static int adjustAlpha(int srcColor, @FloatRange(from = 0, to = 1) float alpha) {
        // A colour whose alpha byte is zero is treated as opaque, so alpha then scales 255. For
        // example, 0x00336699 with 0.5 gives a = 127 and returns 0x7F336699. Color.TRANSPARENT at
        // alpha 0.0 stays 0.
        int a = ((srcColor >>> 24) == 0 ? 0xFF : srcColor >>> 24);
        a = (int) (a * alpha);
        return (a << 24) | (srcColor & 0xFFFFFF);
    }

    public static void setTranslucentActivity(Activity activity, int statusBarColor, @FloatRange(from = 0, to = 1.0) float alpha) {
        setTranslucent(activity.getWindow(), statusBarColor, alpha);
    }

    public static void setDefaultTranslucent(Window window) {
        setTranslucent(window, statusBarColor, statusBarAlpha);
    }

    public static void setTranslucent(Window window, int color, @FloatRange(from = 0, to = 1.0) float alpha) {
        // The translucent flag is cleared because it overrides setStatusBarColor.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the window to paint the bar colour at
        // all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(adjustAlpha(color, alpha));
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // Existing visibility bits are kept. The two layout flags let content extend under the
        // status bar while keeping stable insets.
        systemUiVisibility = systemUiVisibility
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static boolean setMiuiDarkMode(Window window, boolean dark) {
        Class<?> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // Builds without this class, field or method throw here; the exception is printed and
            // false is returned.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is passed as the mask in both cases, so the bit is set when dark is true
            // and cleared otherwise.
            setExtraFlagsMethod.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, which is why this method requires
     * it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setAndroidMDarkMode(Window window, boolean dark) {
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        int visibility;
        // Setting the light-status-bar flag draws dark icons for a light bar, and clearing it
        // restores light icons. All other bits are preserved.
        visibility = dark ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        // From API 23 the standard flag path is used unless both the model check and isMiui match.
        // Below 23 only the vendor hooks can change icon colour, and on other devices nothing
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if( (Build.MODEL.equals("") && isMiui()) ) {
                setMiuiDarkMode(activity.getWindow(), dark);
            } else {
                setAndroidMDarkMode(activity.getWindow(), dark);
            }
        } else {
            if(isFlymeOs()) {
                // 魅族的特殊版本
                setFlymeDarkMode(activity.getWindow(), dark);
            } else if( isMiui() ) {
                // 国产小米的特殊版本
                setMiuiDarkMode(activity.getWindow(), dark);
            }
        }
    }

    /**
     * 是否是Flyme OS
     *
     * @return true：是  false：否
     */
    public static boolean isFlymeOs() {
        // Three build strings are checked for a version marker. Only the display string is tested
        // with a case-insensitive pattern.
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
    }

    /**
     * 是否是国产小米版本
     *
     * @return true：是  false：否
     */
    public static boolean isMiui() {
        String prop = "";
        try {
            // SystemProperties is reached by reflection. The result is true only when the property
            // parses as an integer of at least 6, and any failure, including a non-numeric value,
            // yields false.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            prop = (String) method.invoke(null, "");
            prop = prop.replaceAll("", "");

            return Integer.parseInt(prop) >= 6;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 魅族flymeOS状态栏黑色文字
     */
    public static boolean setFlymeDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                // The bit constant and the flags field of the window's attributes are read by
                // reflection, the bit is set or cleared, and the attributes are written back.
                // setAttributes is what applies the change.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is read as a static field, hence getInt(null), while meizuFlags is read
                // from lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // Any reflection failure is logged and reported as false. A null window also
                // returns false.
                LogHelper.INSTANCE.logError("darkIcon: failed");
            }
        }
        return result;
    }
}
