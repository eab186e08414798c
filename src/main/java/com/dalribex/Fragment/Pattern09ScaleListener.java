/*
 * The first link of tile 09's three-step pulse, set on its opening animation. When that animation
 * ends, it starts the shrink held in the fragment's spareAnimation and passes itself to
 * Pattern09ScaleGrowListener. That listener reaches the fragment through this listener's owner
 * field.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern09ScaleListener
  implements Animation.AnimationListener
{
  final DynamicModeFragment owner;

  Pattern09ScaleListener(DynamicModeFragment fragment)
  {
    owner = fragment;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Step one of the chain: shrinks patternText09 from 1.4x to 1x about its centre in 300 ms,
    // then hands off to Pattern09ScaleGrowListener.
    owner.spareAnimation = new ScaleAnimation(1.4F, 1.0F, 1.4F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    owner.spareAnimation.setDuration(300L);
    owner.spareAnimation.setFillAfter(true);
    owner.patternText09.startAnimation(owner.spareAnimation);
    // The listener is registered after startAnimation. Its end callback arrives on a later frame,
    // so it still fires.
    owner.spareAnimation.setAnimationListener(new Pattern09ScaleGrowListener(this));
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
