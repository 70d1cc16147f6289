/*
 * Reads and writes single values in one private preferences file shared by all callers.
 */
package com.qualatro.moequest.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings in SharedPreferences, stored and read as an Integer or a String by the value's
 * or the default's type.
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Any value that isn't an Integer is cast to String, so other types fail with
        // ClassCastException. apply updates memory at once and writes to disk later, so a get that
        // follows already sees the new value.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
