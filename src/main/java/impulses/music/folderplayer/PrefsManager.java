/*
 * Process-wide wrapper over the default SharedPreferences. AppController.onCreate calls init; any
 * getter or putter used before that throws NullPointerException because prefs is still null.
 * Writes use apply, so they change the in-memory values at once and reach disk asynchronously.
 */
package impulses.music.folderplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

/**
 * Singleton class implementation for SharedPreferences
 * <p>
 * This class is thread safe singleton class as it uses double-checked locking to avoid lock
 * contention while getting instance
 */

public class PrefsManager {
    /**
     * volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile PrefsManager instance;
    private SharedPreferences prefs;
    private Context context;
    private String lastValue;
    private boolean enabled;

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first context is kept; later calls with a different context are ignored.
        if (this.context == null) {
            this.context = context;
        }

        if (prefs == null) {
            prefs = PreferenceManager
                    .getDefaultSharedPreferences(this.context);
        }
    }

    public void putInt(String key, int value) {
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    @Nullable
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void remove(String key) {
        Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putLong(String key, long value) {
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Nullable
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Reads an int entry and widens it to long; reading a key that was stored as a long throws
     * ClassCastException.
     */
    public long getIntAsLong(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Removes every key in the default preferences file, including keys written by other code
     * through the same file.
     */
    public void clear() {
        Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * The int default is widened to long. Unlike getIntAsLong, this reads an entry that was stored
     * as a long.
     */
    public long getLong(String key, int defValue) {
        return prefs.getLong(key, defValue);
    }
}
