/*
 * Click listener on the Aboutus screen that starts excweixinActivity with an explicit intent,
 * passing no data and expecting no result.
 */
package com.dalribex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

class OpenWeixinListener
implements View.OnClickListener
{

	OpenWeixinListener(Aboutus aboutus)
	{
		this.aboutus = aboutus;
	}
 	@Override
 	@SuppressLint({ "SdCardPath", "DefaultLocale" })
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(aboutus, excweixinActivity.class);
		aboutus.startActivity(intent);
	}
	
 	final Aboutus aboutus;
}
