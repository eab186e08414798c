/*
 * The fields must stay public, because Settings finds them by name through getField.
 */
package com.dalribex.intelligentlamp.base;

public class SettingsData {

	public boolean firstInstallFlag = true;
	public boolean updatebirthday = true;
	public boolean defaultType = true;
	public String password;

}
