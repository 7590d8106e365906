/*
 * Static wrappers over the default SharedPreferences for the given Context; every call fetches
 * that store anew, writes go through apply, and reads return a fixed default when the key is
 * absent.
 */
package impulses.music.folderplayer.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefHelper {
    public static final String FIRST_OPEN_SPLASH_KEY = "pref_first_open_splash";
    public static final String THEME_COLOR_KEY = "pref_theme_color";

    // Inserisce un valore
    public static void putStringPref(String key, String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no failure.
        editor.apply();
    }

    // Prende un valore
    public static boolean getBooleanPref(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key gives false; a key holding another type makes SharedPreferences throw
        // ClassCastException.
        boolean value = prefs.getBoolean(key, false);
        return value;
    }

    // Prende un valore
    public static String getStringPref(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key gives the empty default, not null.
        String value = prefs.getString(key, "");
        return value;
    }

    // Inserisce un valore
    public static void putIntPref(String key, int value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    // Prende un valore
    public static int getIntPref(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key gives 0, so a stored 0 cannot be told apart from a missing one.
        int value = prefs.getInt(key, 0);
        return value;
    }

    // Inserisce un valore
    public static boolean  putBooleanPref(String key, boolean value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();

        // Returns the value passed in, not a read-back of the store.
        return value;
    }
}
