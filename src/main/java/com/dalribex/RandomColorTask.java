/*
 * Runs after a shake. It sends a random opaque color with each channel from 0 to 255, cancels the
 * vibration and restarts the activity's controller.
 */
package com.dalribex;

import android.graphics.Color;

import java.util.Random;

class RandomColorTask
  implements Runnable
{
	RandomColorTask(ShakeAnimationCallback callback)
	{
		owner = callback;
	}

	@Override
	public void run()
	{
		Random random = new Random();
		int color = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
		owner.shakeActivity.sendColor(color);
		owner.shakeActivity.vibrator.cancel();
		owner.shakeActivity.controller.start();
	}

	final ShakeAnimationCallback owner;
}
