/*
 * Maps the display's real pixel size to the nearest of seven named aspect ratios. getScreenRatio
 * divides the longer side by the shorter one, so rotation makes no difference. matchRatio then
 * scans the descending RATIO_VALUES table for the first value not above that ratio and picks
 * whichever neighbour is closer. RATIO_VALUES and RATIO_NAMES are parallel arrays and must stay in
 * the same widest-to-narrowest order.
 */
package com.pridatra.util.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕宽高比
 */
public class ScreenRatio {

    public final static String RATIO_20_9 = "20:9";
    public final static String RATIO_19_9 = "19:9";
    public final static String RATIO_18_5_9 = "18.5:9";
    public final static String RATIO_18_9 = "18:9";
    public final static String RATIO_16_9 = "16:9";
    public final static String RATIO_16_10 = "16:10";
    public final static String RATIO_4_3 = "4:3";


    public final static float RATIO_VALUE_20_9 = 20.0f / 9.0f;
    public final static float RATIO_VALUE_19_9 = 19.0f / 9.0f;
    public final static float RATIO_VALUE_18_5_9 = 18.5f / 9.0f;
    public final static float RATIO_VALUE_18_9 = 18f / 9f;
    public final static float RATIO_VALUE_16_9 = 16f / 9f;
    public final static float RATIO_VALUE_16_10 = 16f / 10f;
    public final static float RATIO_VALUE_4_3 = 4f / 3f;

    public static float[] RATIO_VALUES = {
            RATIO_VALUE_20_9,
            RATIO_VALUE_19_9,
            RATIO_VALUE_18_5_9,
            RATIO_VALUE_18_9,
            RATIO_VALUE_16_9,
            RATIO_VALUE_16_10,
            RATIO_VALUE_4_3};

    public static String[] RATIO_NAMES = {
            RATIO_20_9,
            RATIO_19_9,
            RATIO_18_5_9,
            RATIO_18_9,
            RATIO_16_9,
            RATIO_16_10,
            RATIO_4_3
    };

    /**
     * 获取当前屏幕宽高比
     */
    public static String getScreenRatio(Context context) {
        if (context != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Real metrics give the full display size rather than the app window's usable area.
            wm.getDefaultDisplay().getRealMetrics(metrics);
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            float ratio;
            if (w > h) {
                ratio = w * 1.0f / h;
            } else {
                ratio = h * 1.0f / w;
            }
            return matchRatio(RATIO_VALUES, RATIO_NAMES, ratio);
        }
        // A null context falls back to "16:9".
        return RATIO_16_9;
    }

    /**
     * 查找最接近屏幕实际宽高比
     */
    private static String matchRatio(float[] ratios, String[] ratioNames, float ratio) {
        int length = ratios.length;
        int index = length;
        for (int i = 0; i < ratios.length; i++) {
            float refRatio = ratios[i];
            // Anything at or above 20:9 returns "20:9" at once, since there is no wider neighbour
            // to compare with.
            if (ratio >= refRatio && i == 0) {
                return ratioNames[0];
            }
            if (ratio >= refRatio) {
                index = i;
                break;
            }
        }

        // Ratios narrower than 4:3 never match, so index stays at length and they map to the last
        // name, "4:3".
        if (index == length) {
            return ratioNames[ratios.length - 1];
        }

        float ratioA = ratios[index - 1];
        float ratioB = ratios[index];

        // Example: 2244x1080 gives about 2.078; index points at 18.5:9 (2.056) and ratioA is 19:9
        // (2.111); 0.033 is not below 0.022, so "18.5:9" is returned. Ties also go to the narrower
        // entry.
        if (ratioA - ratio < ratio - ratioB) {
            return ratioNames[index - 1];
        } else {
            return ratioNames[index];
        }
    }


}
