package com.dalribex.intelligentlamp.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static holder for settings saved in the save_settings preferences file. A Settings instance must
 * be built first so the context is set, and InitApp does that.
 */
public class Settings {

	private static Context appContext = null;
	private static SettingsData settings = null;
	private static String prefsName = "save_settings";
	
	public Settings(Context paramContext) {
		// Uses the application context, so the static field holds no activity.
		appContext = paramContext.getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Sets the public SettingsData field named paramString by reflection, then saves it under the
	 * same key. paramObject must be the boxed type of that field.
	 */
	public static void setSetting(String paramString, Object paramObject) {
		try {
			if ((paramString == null) || (paramString.equals("")))
				throw new Exception("setting key is not available.");

			getSettings();
			SettingsData.class.getField(paramString).set(settings, paramObject);
			SharedPreferences.Editor localEditor = getAppContext().getSharedPreferences(prefsName, 0).edit();
			String str = SettingsData.class.getField(paramString).getType().getName();
			// The type name is found inside the list string: a field of type int has the name
			// "int", which "int|java.lang.Integer" contains.
			if ("int|java.lang.Integer".contains(str))
				localEditor.putInt(paramString, ((Integer) paramObject).intValue());
			else
			if ("long|java.lang.Long".contains(str))
				localEditor.putLong(paramString, ((Long) paramObject).longValue());
			else
			if ("boolean|java.lang.Boolean".contains(str))
				localEditor.putBoolean(paramString, ((Boolean) paramObject).booleanValue());
			else
			if ("float|java.lang.Float".contains(str))
				localEditor.putFloat(paramString, ((Float) paramObject).floatValue());
			else
			if ("java.lang.String".contains(str))
				localEditor.putString(paramString, (String) paramObject);
			else
				throw new Exception("setting value cannot be type " + str);

			// commit writes synchronously before returning.
			localEditor.commit();
		} catch (Throwable localThrowable) {
			// Rethrows the original exception unchanged, checked ones included.
			throw sneakyThrow(localThrowable);
		}
	}

	/**
	 * Like setSetting, but parses paramString2 by the field type to get the saved value.
	 */
	public static void setSettingFromString(String paramString1, String paramString2) {
		try {
			if ((paramString1 == null) || (paramString1.equals("")))
				throw new Exception("setting key is not available.");

			getSettings();
			// The parsed value, which the field takes once the type is known.
			Object value = paramString2;

			SharedPreferences.Editor localEditor = getAppContext().getSharedPreferences(prefsName, 0).edit();
			String str = SettingsData.class.getField(paramString1).getType().getName();
			if ("int|java.lang.Integer".contains(str))
				localEditor.putInt(paramString1, (Integer) (value = Integer.valueOf(paramString2)));
			else
			if ("long|java.lang.Long".contains(str))
				localEditor.putLong(paramString1, (Long) (value = Long.valueOf(paramString2)));
			else
			if ("boolean|java.lang.Boolean".contains(str))
				localEditor.putBoolean(paramString1, (Boolean) (value = Boolean.valueOf(paramString2)));
			else
			if ("float|java.lang.Float".contains(str))
				localEditor.putFloat(paramString1, (Float) (value = Float.valueOf(paramString2)));
			else
			if ("java.lang.String".contains(str))
				localEditor.putString(paramString1, paramString2);
			else
				throw new Exception("setting value cannot be type " + str);

			SettingsData.class.getField(paramString1).set(settings, value);
			localEditor.commit();
		} catch (Throwable localThrowable) {
			throw sneakyThrow(localThrowable);
		}
	}

	/**
	 * Loads from preferences on the first call, with the defaults used for absent keys. Later
	 * calls return the same cached object.
	 */
	public static SettingsData getSettings() {
		if (settings == null) {
			settings = new SettingsData();
			
			SharedPreferences prefs = getAppContext().getSharedPreferences(prefsName, 0);
			settings.firstInstallFlag = prefs.getBoolean("firstInstallFlag", true);
			settings.updatebirthday = prefs.getBoolean("updatebirthday", true);
			settings.defaultType = prefs.getBoolean("defaultType", true);
			settings.password = prefs.getString("password", "0123");
		}
		return settings;
	}

	/**
	 * Throws paramThrowable as unchecked through the cast and never returns. The return type only
	 * lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable)
			throws T {
		throw ((T) paramThrowable);
	}
}
