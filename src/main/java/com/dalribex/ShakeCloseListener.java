/*
 * Click listener that closes ShakeActivity by calling finish on it.
 */
package com.dalribex;

import android.view.View;

class ShakeCloseListener
  implements android.view.View.OnClickListener
{
  ShakeCloseListener(ShakeActivity activity)
  {
	  shakeActivity = activity;
  }

  @Override
  public void onClick(View view)
  {
	  shakeActivity.finish();
  }

  final ShakeActivity shakeActivity;
}
