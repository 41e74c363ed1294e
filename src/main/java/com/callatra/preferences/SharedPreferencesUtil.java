/*
 * Reads and writes strings and ints in the context's private "config" preferences file, looking
 * the file up again on every call. getString falls back to an empty string for a missing key.
 * Writes go through apply, so they return before the value reaches disk.
 */
package com.callatra.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharedPreferencesUtil {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static String getString(String key, Context context) {
		return getStringWithDefault(key, context, "");
	}

	public static String getStringWithDefault(String key, Context context, String defValue) {
		return preferences(context).getString(key, defValue);
	}

	public static void putString(String key, String value, Context context) {
		preferences(context).edit().putString(key, value).apply();
	}

	public static int getInt(String key, Context context, int defValue) {
		return preferences(context).getInt(key, defValue);
	}

	public static void putInt(String key, int value, Context context) {
		preferences(context).edit().putInt(key, value).apply();
	}
}
