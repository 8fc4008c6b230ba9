package com.app.accupressureindianew.Utility;

import android.content.Context;

/**
 * String values kept in the app's SharedPreferences. A key that was never set reads as "false".
 */
public class PreferencesManager {
    private static final String PREFERENCES = "AppPreferences";

    public static void setPreferenceByKey(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getPreferenceByKey(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "false");
    }
}
