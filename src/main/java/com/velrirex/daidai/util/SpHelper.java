/*
 * getInstance builds a new wrapper on every call, but each one opens the same private file named
 * daidai through the application context. So all instances read and write the same values, and
 * none of them holds on to an activity.
 */
package com.velrirex.daidai.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and flags, in one shared preferences file.
 */
public class SpHelper {
    private final SharedPreferences prefs;

    private SpHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("daidai", Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(Context context) {
        return new SpHelper(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to memory at once and to disk in the background, so a get that follows sees
        // the new value even before the file is saved.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
