/*
 * Static getters that resolve SharedPreferences from AppContextHolder's context on every call, in
 * MODE_PRIVATE. A value stored under a key with another type makes the getter throw
 * ClassCastException.
 */
package ua;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;

/** Reads the app's shared preferences; a null file name means the app's default prefs file. */
public final class PrefsHelper {
    static SharedPreferences prefs(String file) {
        Context context = AppContextHolder.context;
        // A null file gives the package name plus "_preferences", the name of the default
        // preferences file; a package a.b gives a.b_preferences.
        return context.getSharedPreferences(file != null ? file : context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue, String file) {
        return prefs(file).getInt(key, defValue);
    }

    public static long getLong(String key, long defValue, String file) {
        return prefs(file).getLong(key, defValue);
    }
}
