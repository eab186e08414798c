/*
 * Ends the patternText10 pulse once the 1x-to-1.2x grow step finishes. owner.owner.owner walks
 * from the grow step to Pattern10ScaleListener and then to the fragment, so every link in that
 * chain must be set.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern10ScaleShrinkListener
  implements Animation.AnimationListener
{
  /**
   * This is only the first link of the path back to the fragment.
   */
  final Pattern10ScaleGrowListener owner;

  Pattern10ScaleShrinkListener(Pattern10ScaleGrowListener secondStep)
  {
    owner = secondStep;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Last step: brings patternText10 from 1.2x back to 1x. No listener is attached, so the chain
    // stops here.
    owner.owner.owner.currentAnimation = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    owner.owner.owner.currentAnimation.setDuration(300L);
    owner.owner.owner.currentAnimation.setFillAfter(true);
    // Starting from 1.2x matches the size where the grow step's fillAfter left the view, so the
    // shrink starts without a jump.
    owner.owner.owner.patternText10.startAnimation(owner.owner.owner.currentAnimation);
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
