/*
 * Reads string and int values from the preferences file named after the package. Each getInstance
 * call builds a new wrapper, opening the file through the application context.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's default SharedPreferences ("<package>_preferences"). */
public class SharedPreferenceService {

    private final SharedPreferences mPreferences;

    private SharedPreferenceService(Context context) {
        // MODE_PRIVATE limits the file to this app.
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceService getInstance(Context context) {
        return new SharedPreferenceService(context.getApplicationContext());
    }

    public String get(String key, String def) {
        // def is returned when the key is absent.
        return mPreferences.getString(key, def);
    }

    /** Throws ClassCastException when the key holds another type. */
    public int get(String key, int def) {
        return mPreferences.getInt(key, def);
    }
}
