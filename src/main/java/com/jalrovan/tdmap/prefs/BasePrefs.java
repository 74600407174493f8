/*
 * Opens one private SharedPreferences file chosen by the subclass and routes its writes and its
 * int and string reads through PrefsHelper.
 */
package com.jalrovan.tdmap.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地预存基类
 * 
 */
public abstract class BasePrefs {
	protected SharedPreferences preferences = null;

	public BasePrefs(Context context, String prefsName) {
		// MODE_PRIVATE keeps the file to this app, and each prefsName maps to its own file.
		preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * 设置值
	 * 
	 */
	public synchronized boolean put(String key, Object value) {
		// Synchronized on this instance so concurrent puts commit one at a time; the getters are
		// not synchronized.
		return PrefsHelper.putValue(preferences, key, value);
	}

	public Integer getInt(String key, int defaultValue) {
		return PrefsHelper.getInt(preferences, key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return PrefsHelper.getString(preferences, key, defaultValue);
	}
}
