/*
 * Shows the welcome layout, then starts a new thread running a WelcomeRunnable given this
 * activity.
 */
package com.dalribex.Fragment;

import android.app.Activity;
import android.os.Bundle;

import com.dalribex.R;

public class WelcomeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		Thread thread = new Thread(new WelcomeRunnable(this));
		thread.start();
	}
}
