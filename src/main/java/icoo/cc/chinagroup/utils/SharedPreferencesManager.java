package icoo.cc.chinagroup.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the preferences file Contants.SHARE_NAME.
 */
public class SharedPreferencesManager {
    private SharedPreferences preferences;

    private SharedPreferencesManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(Contants.SHARE_NAME, Context.MODE_PRIVATE);
    }

    /** The system keeps one store per name, so a manager is cheap; none is cached past its application. */
    public static SharedPreferencesManager getInstance(Context context) {
        return new SharedPreferencesManager(context);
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
