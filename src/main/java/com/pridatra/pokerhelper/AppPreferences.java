package com.pridatra.pokerhelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own small settings, such as the HUD's saved position.
 */
public class AppPreferences {

    private static SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
