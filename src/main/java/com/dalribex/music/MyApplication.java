/*
 * Keeps one lazily created shared instance holding a list of activities; finishAll calls finish on
 * every activity in that list.
 */
package com.dalribex.music;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	private List activities = new ArrayList();
	private static MyApplication instance;

	private MyApplication() {
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	// 遍历所有的Activity，并且销毁
	public void finishAll() {
		for (Object activity : activities) {
			((Activity) activity).finish();
		}
	}
}
