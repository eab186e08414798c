/*
 * The last link of tile 08's chain, reaching the fragment as owner.owner.owner through the grow
 * listener and the first listener. It stores its step in currentAnimation rather than
 * growAnimation, so both fields hold animations of this chain afterwards.
 */
package com.dalribex.Fragment;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class Pattern08ScaleShrinkListener
  implements Animation.AnimationListener
{
  final Pattern08ScaleGrowListener owner;

  Pattern08ScaleShrinkListener(Pattern08ScaleGrowListener growListener)
  {
    owner = growListener;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // After the pulse ends, shrinks patternText08 from 1.2x back to normal size about its centre
    // over 300 ms. fillAfter holds the final size.
    owner.owner.owner.currentAnimation = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    owner.owner.owner.currentAnimation.setDuration(300L);
    owner.owner.owner.currentAnimation.setFillAfter(true);
    // Nothing is chained after this start, so tile 08 ends at 1x once this last 300 ms step
    // finishes.
    owner.owner.owner.patternText08.startAnimation(owner.owner.owner.currentAnimation);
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
