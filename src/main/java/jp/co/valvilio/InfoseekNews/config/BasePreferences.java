/*
 * Wraps one private SharedPreferences file, named by the subclass, behind typed getters and
 * setters. Each write opens its own editor and calls apply(), so the new value reads back at once
 * while the disk write happens later.
 */
package jp.co.valvilio.InfoseekNews.config;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreferences {
    private final SharedPreferences preferences;

    BasePreferences(Context context, String preferencesName) {
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }


    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }


    /**
     * The int, remove and clear helpers are package-private, so only classes in the config
     * package, where the version migrations live, can use them.
     */
    int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
    void remove(String key) {
        preferences.edit().remove(key).apply();
    }
    void clear() {
        preferences.edit().clear().apply();
    }
    void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

}
