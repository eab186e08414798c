/*
 * Starts the chained pulse of patternText11 when the animation this listens to ends. Three 300 ms
 * steps scale it from 1.4x to 1x, from 1x to 1.2x and from 1.2x to 1x, 900 ms in all. Each step
 * hands itself to the next, so the later steps reach the fragment through their owner fields.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern11ScaleListener
  implements Animation.AnimationListener
{
  /**
   * The later steps read this as owner.owner to reach the fragment's views and animation fields.
   */
  final DynamicModeFragment owner;

  Pattern11ScaleListener(DynamicModeFragment fragment)
  {
    owner = fragment;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Step one of the chain: shrinks patternText11 from 1.4x to 1x about its centre in 300 ms,
    // then hands off to Pattern11ScaleGrowListener.
    owner.spareAnimation = new ScaleAnimation(1.4F, 1.0F, 1.4F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    owner.spareAnimation.setDuration(300L);
    owner.spareAnimation.setFillAfter(true);
    owner.patternText11.startAnimation(owner.spareAnimation);
    // Setting the listener after startAnimation is still in time, because the end of the animation
    // comes 300 ms later.
    owner.spareAnimation.setAnimationListener(new Pattern11ScaleGrowListener(this));
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
