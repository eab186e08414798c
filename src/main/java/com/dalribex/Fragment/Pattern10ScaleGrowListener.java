/*
 * Runs when the animation it was set on ends, and reaches owner.owner, the object that holds
 * currentAnimation and patternText10. It stores a 300 ms grow in currentAnimation, starts it on
 * patternText10, and then passes the end of this step to a Pattern10ScaleShrinkListener built with
 * this listener.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern10ScaleGrowListener
  implements Animation.AnimationListener
{
  final Pattern10ScaleListener owner;

  Pattern10ScaleGrowListener(Pattern10ScaleListener firstStep)
  {
    owner = firstStep;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Grows patternText10 from 1x to 1.2x. fillAfter holds the enlarged size until
    // Pattern10ScaleShrinkListener starts shrinking it, so nothing jumps.
    owner.owner.currentAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    owner.owner.currentAnimation.setDuration(300L);
    owner.owner.currentAnimation.setFillAfter(true);
    owner.owner.patternText10.startAnimation(owner.owner.currentAnimation);
    // The listener is attached after the start. The end callback comes on a later frame, so it
    // still reaches the new listener.
    owner.owner.currentAnimation.setAnimationListener(new Pattern10ScaleShrinkListener(this));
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
