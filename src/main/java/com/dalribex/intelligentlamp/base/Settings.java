/*
 * Keeps app settings in a lazily loaded SettingsData cache backed by a private SharedPreferences
 * file whose keys equal the field names. The constructor must run first, as InitApp does, because
 * every method reaches the file through the static application context. setSetting and
 * setSettingFromString update both the cached field, via reflection, and the stored value.
 * getSettings reads four keys on first use.
 */
package com.dalribex.intelligentlamp.base;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

	private static Context appContext = null;
	private static SettingsData settings = null;
	private static String prefsName = "save_settings";
	
	public Settings(Context context) {
		appContext = context.getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Sets the public SettingsData field named key by reflection, then saves it under the
	 * same key. value must be the boxed type of that field.
	 */
	public static void setSetting(String key, Object value) {
		try {
			// A null or empty key is rejected here; getField below also fails for any name that is
			// not a public SettingsData field.
			if ((key == null) || (key.equals("")))
				throw new Exception("setting key is not available.");

			// Loads the cache first so the reflective set below has an object to write to.
			getSettings();
			SettingsData.class.getField(key).set(settings, value);
			SharedPreferences.Editor editor = getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
			String str = SettingsData.class.getField(key).getType().getName();
			// The type name is matched as a substring, so both "int" and "java.lang.Integer"
			// select putInt.
			if ("int|java.lang.Integer".contains(str))
				editor.putInt(key, ((Integer) value).intValue());
			else
			if ("long|java.lang.Long".contains(str))
				editor.putLong(key, ((Long) value).longValue());
			else
			if ("boolean|java.lang.Boolean".contains(str))
				editor.putBoolean(key, ((Boolean) value).booleanValue());
			else
			if ("float|java.lang.Float".contains(str))
				editor.putFloat(key, ((Float) value).floatValue());
			else
			if ("java.lang.String".contains(str))
				editor.putString(key, (String) value);
			else
				throw new Exception("setting value cannot be type " + str);

			editor.commit();
		} catch (Throwable throwable) {
			// Any failure, including checked reflection exceptions, is rethrown unchanged as if it
			// were unchecked.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Like setSetting, but parses text by the field type to get the saved value.
	 */
	public static void setSettingFromString(String key, String text) {
		try {
			if ((key == null) || (key.equals("")))
				throw new Exception("setting key is not available.");

			getSettings();
			// The parsed value, which the field takes once the type is known.
			Object value = text;

			SharedPreferences.Editor editor = getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
			String str = SettingsData.class.getField(key).getType().getName();
			// Parsing happens before the field is set, so text such as "abc" for an int field
			// throws NumberFormatException and leaves both the cache and the file unchanged.
			// Boolean.valueOf never throws and turns "yes" into false.
			if ("int|java.lang.Integer".contains(str))
				editor.putInt(key, (Integer) (value = Integer.valueOf(text)));
			else
			if ("long|java.lang.Long".contains(str))
				editor.putLong(key, (Long) (value = Long.valueOf(text)));
			else
			if ("boolean|java.lang.Boolean".contains(str))
				editor.putBoolean(key, (Boolean) (value = Boolean.valueOf(text)));
			else
			if ("float|java.lang.Float".contains(str))
				editor.putFloat(key, (Float) (value = Float.valueOf(text)));
			else
			if ("java.lang.String".contains(str))
				editor.putString(key, text);
			else
				throw new Exception("setting value cannot be type " + str);

			SettingsData.class.getField(key).set(settings, value);
			editor.commit();
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	public static SettingsData getSettings() {
		// Built once; later calls return the same object, which setSetting changes in place.
		if (settings == null) {
			settings = new SettingsData();
			
			SharedPreferences prefs = getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			settings.firstInstallFlag = prefs.getBoolean("firstInstallFlag", true);
			settings.updatebirthday = prefs.getBoolean("updatebirthday", true);
			settings.defaultType = prefs.getBoolean("defaultType", true);
			// Keys never saved fall back to true, and the password falls back to "0123".
			settings.password = prefs.getString("password", "0123");
		}
		return settings;
	}

	/**
	 * Throws throwable as unchecked through the cast and never returns. The return type only
	 * lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable)
			throws T {
		throw ((T) throwable);
	}
}
