package icoo.cc.chinagroup.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the preferences file Contants.SHARE_NAME.
 */
public class SharedPreferencesManager {
    private SharedPreferences preferences;
    private Context app;

    private SharedPreferencesManager(Context context) {
        app = context.getApplicationContext();
        preferences = app.getSharedPreferences(Contants.SHARE_NAME, Context.MODE_PRIVATE);
    }

    /** One per application (a new application, as in a new test, gets its own). */
    public static synchronized SharedPreferencesManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new SharedPreferencesManager(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Same store as putString.
     */
    public void putExtra(String key, String value) {
        putString(key, value);
    }
}
