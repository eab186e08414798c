/*
 * Runs once at app start: stores the application context for Settings, creates the database
 * tables, then starts the speech SDK with the app id from resources.
 */
package com.dalribex.intelligentlamp.base;

import android.app.Application;

import com.dalribex.R;
import com.dalribex.intelligentlamp.db.DbUtils;
import com.iflytek.cloud.SpeechUtility;

public class InitApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		new Settings(this);
		new DbUtils(this);
		DbUtils.createTable();
		// Initialize the iFlytek speech SDK
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
	}

}
