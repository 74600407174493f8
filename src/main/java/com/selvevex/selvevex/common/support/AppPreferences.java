/*
 * Lazily created singleton over one private SharedPreferences file, with typed getters and
 * setters. getInstance refreshes the application context and makes sure the preferences and one
 * shared editor exist. Callers must therefore go through getInstance before any put or get method.
 * Each put commits synchronously on the calling thread.
 */
package com.selvevex.selvevex.common.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrovan.tdnavigationmodule.MApplication;

public class AppPreferences {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static AppPreferences instance;
    private static Context context;

    private AppPreferences() {

    }

    public static AppPreferences getInstance() {
        context = MApplication.getAppContext();
        if (instance == null) {
            instance = new AppPreferences();
        }

        instance.getPreferences();
        return instance;
    }

    /**
     * Creates the preferences and the editor only once; later calls return the same objects.
     */
    public SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences("app_car_shared_preference", Context.MODE_PRIVATE);
        }

        if (editor == null) {
            editor = preferences.edit();
        }

        return preferences;
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A null Boolean throws NullPointerException when unboxed for putBoolean.
     */
    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

}
