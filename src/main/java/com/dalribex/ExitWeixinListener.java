/*
 * Click listener for the exit area of excweixinActivity; its click leaves the screen open.
 */
package com.dalribex;

import android.view.View;

class ExitWeixinListener
implements View.OnClickListener
{

	ExitWeixinListener(excweixinActivity weixinActivity)
	{
		activity = weixinActivity;
	}
 	@Override
 	public void onClick(View v)
	{
		//点击不做处理
	}
	
 	final excweixinActivity activity;
}
