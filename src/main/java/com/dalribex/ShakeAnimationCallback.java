/*
 * Reacts to a shake by playing the shake animation on view dfsa, stopping the controller and
 * vibrating. It then posts RandomColorTask one second later on the calling thread's looper, and
 * that task sends the color and restarts the controller.
 */
package com.dalribex;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalribex.shake.AnimationCallback;

class ShakeAnimationCallback
  implements AnimationCallback
{
  ShakeAnimationCallback(ShakeActivity activity)
  {
    shakeActivity = activity;
  }

  @Override
  public void startShake()
  {
    Animation animation = AnimationUtils.loadAnimation(shakeActivity, R.anim.shake);
    shakeActivity.findViewById(R.id.dfsa).startAnimation(animation);
    shakeActivity.controller.stop();
    shakeActivity.vibrate();
    (new Handler()).postDelayed(new RandomColorTask(this), 1000L);
  }

  final ShakeActivity shakeActivity;
}
