package com.welvelix.common.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the app, read and written with a context.
 */
public class PreferenceStore {
    public final String name;

    public PreferenceStore(String name) {
        this.name = name;
    }

    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public SharedPreferences.Editor edit(Context context) {
        return getEditor(context);
    }

    public String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public boolean setString(Context context, String key, String value) {
        return getEditor(context).putString(key, value).commit();
    }

    public boolean setBoolean(Context context, String key, boolean value) {
        return getEditor(context).putBoolean(key, value).commit();
    }

    public boolean setInt(Context context, String key, int value) {
        return getEditor(context).putInt(key, value).commit();
    }

    public boolean setLong(Context context, String key, long value) {
        return getEditor(context).putLong(key, value).commit();
    }

    public boolean setValue(Context context, String key, int value) {
        return setInt(context, key, value);
    }
}
