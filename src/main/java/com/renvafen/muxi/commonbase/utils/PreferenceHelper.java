/*
 * Wraps one private SharedPreferences file together with a single Editor created up front. Puts
 * collect in that editor and can be read or are saved only after commit.
 */
package com.renvafen.muxi.commonbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，put后commit生效
 */
public class PreferenceHelper {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public PreferenceHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor serves the helper's whole life, so puts from separate calls pile up until the
        // next commit.
        editor = prefs.edit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public boolean commit() {
        // Writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
}
