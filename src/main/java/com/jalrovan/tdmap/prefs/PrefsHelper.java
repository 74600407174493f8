/*
 * Writes typed values into a SharedPreferences file and reads ints and strings back. putValue
 * dispatches on the value's runtime type to one private writer. Each writer opens its own editor
 * and commits synchronously, returning whether the write reached storage. Other Serializable
 * objects are stored as Base64 text of their Java serialization, so they can be read back with
 * getString.
 */
package com.jalrovan.tdmap.prefs;

import android.content.SharedPreferences;
import android.util.Base64;

import com.jalrovan.tdmap.cache.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本地预存帮助类
 * 
 */
public class PrefsHelper {

	private static final String logTag = PrefsHelper.class.getSimpleName();

	/**
	 * 设置value
	 * 
	 */
	public static boolean putValue(SharedPreferences preferences, String key, Object value) {
		// Integer, String, Long and Boolean are tested before Serializable because all four are
		// Serializable and would otherwise be stored as Base64 text; a null or unsupported value
		// is only logged and yields false.
		boolean result = false;
		if (value instanceof Integer) {
			result = putInt(preferences, key, (Integer) value);
		} else if (value instanceof String) {
			result = putString(preferences, key, (String) value);
		} else if (value instanceof Long) {
			result = putLong(preferences, key, (Long) value);
		} else if (value instanceof Boolean) {
			result = putBoolean(preferences, key, (Boolean) value);
		} else if (value instanceof Serializable) {
			result = putSerializable(preferences, key, (Serializable) value);
		} else if (value instanceof ArrayList) {
			ArrayList v = (ArrayList) value;
			for (int i = 0; i < v.size(); i++) {
				result = putValue(preferences, key + i, v.get(i));
				if (!result) {
					return result;
				}
			}
			result = true;
		} else {
			Logger.debug(logTag, "未知类型 = " + value);
		}

		return result;
	}

	/**
	 * 设置int 值
	 * 
	 */
	private static boolean putInt(SharedPreferences preferences, String key, Integer value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);

		// commit() writes synchronously and returns false when the write fails, and putValue hands
		// that result back to the caller.
		return editor.commit();
	}

	/**
	 * 设置long 值
	 * 
	 */
	private static boolean putLong(SharedPreferences preferences, String key, Long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);

		return editor.commit();
	}

	/**
	 * 设置String 值
	 * 
	 */
	private static boolean putString(SharedPreferences preferences, String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);

		return editor.commit();
	}

	/**
	 * 设置Boolean 值
	 * 
	 */
	private static boolean putBoolean(SharedPreferences preferences, String key, Boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);

		return editor.commit();
	}

	/**
	 * 设置Serializable 值
	 * 
	 */
	private static boolean putSerializable(SharedPreferences preferences, String key, Serializable value) {
		boolean result = false;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(baos);
			out.writeObject(value);
			// Base64.DEFAULT output includes line breaks; the text is stored through putString
			// under the same key.
			putString(preferences, key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
			out.close();
			baos.close();

			// true means serialization finished without an IOException; an IOException is logged
			// and leaves false.
			result = true;
		} catch (IOException e) {
			Logger.error(logTag, e);
		}

		return result;
	}

	/**
	 * 获取int值
	 * 
	 */
	public static Integer getInt(SharedPreferences preferences, String key, int defaultValue) {
		// If the key holds a value of another type, SharedPreferences throws ClassCastException
		// instead of returning the default.
		return preferences.getInt(key, defaultValue);
	}

	/**
	 * 获取String值
	 * 
	 */
	public static String getString(SharedPreferences preferences, String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
