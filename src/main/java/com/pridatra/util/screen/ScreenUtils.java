/*
 * getScreenSize returns the real display size as {width, height}, with the longer side first
 * whatever the rotation, and stripDecimal cuts a numeric string at its first dot.
 */
package com.pridatra.util.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 获取屏幕宽高，较大的为width
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);

        int width;
        int height;

        if (metrics.heightPixels > metrics.widthPixels) {
            width = metrics.heightPixels;
            height = metrics.widthPixels;
        } else {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return new int[]{width, height};

    }

    /**
     * 去除小数部分
     */
    public static String stripDecimal(String value) {
        // A dot is required, since without one substring throws; "12.5" gives "12" and ".5" gives
        // "".
        return value.substring(0, value.indexOf("."));
    }
}
