/*
 * Wraps one private SharedPreferences file in static state shared across the process. init must
 * run with a Context before any getter or put, because it alone sets prefs and editor; later init
 * calls change nothing. Getters fall back to the default passed in, and each put commits
 * synchronously through the single shared editor.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.util.List;

public class PreferenceStore {
    public static PreferenceStore instance;
    public static String prefsName = "SytaVelSDKSPUserDefaults";

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    /**
     * Double-checked under the class lock so that concurrent first calls create the instance and
     * open the file only once.
     */
    public static void init(Context ctx) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                    prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                }
            }
        }
    }

    public int getInt(String name, int def) {
        return prefs.getInt(name, def);
    }

    public long getLong(String name, long def) {
        return prefs.getLong(name, def);
    }

    public String getString(String name, String def) {
        return prefs.getString(name, def);
    }

    public boolean getBoolean(String name, boolean def) {
        return prefs.getBoolean(name, def);
    }

    public void putLong(String name, long value) {
        editor.putLong(name, value).commit();
    }

    public void putString(String name, String value) {
        editor.putString(name, value).commit();
    }

    public void putBoolean(String name, boolean value) {
        editor.putBoolean(name, value).commit();
    }

    public <T> void putJson(String name, List<T> list) {
        Gson gson = new Gson();
        // A null list is stored as the JSON literal null; otherwise Gson serializes by the list's
        // runtime class, so a two-item list becomes a two-element JSON array.
        String jsonStr = (list == null ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(list, list.getClass()));
        editor.putString(name, jsonStr).commit();
    }

}
