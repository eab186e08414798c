/*
 * Shows a prompt screen that closes on cancel or on any touch no child view handles. The confirm
 * handler copies a bundled drawable into the device image store as a JPEG and then closes. The
 * exit area's listener does nothing on click.
 */
package com.dalribex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalribex.intelligentlamp.lamp.Logger;

import java.io.File;
import java.io.OutputStream;

public class excweixinActivity extends Activity
{
	
	private LinearLayout exitLayout;
    private Bitmap photo;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exc_weixingzh);
		exitLayout = (LinearLayout) findViewById(R.id.exit_weixin);
		exitLayout.setOnClickListener(new ExitWeixinListener(this));
	}

	/**
	 * Called only for touches that no child view consumed, and each such touch closes the screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		finish();
		return true;
	} 
	
	public void prompt_cancle(View view)
	{
		finish();
	}
	 /**
	  * Decodes the drawable, inserts a media row that describes it, then streams the bitmap into
	  * that row's Uri as a JPEG at quality 100. The bucket fields come from the fixed folder path:
	  * the hashCode of the lowercased path string is the id, and its last segment, "camera", is
	  * the display name. Any exception during the write is logged, and the screen closes either
	  * way.
	  */
	 @SuppressLint({"SdCardPath", "DefaultLocale" })
	public void prompt_sure(View view)
	{
		String filePath = "/sdcard/dcim/camera";
	    photo = BitmapFactory.decodeResource(getResources(), R.drawable.weixingozhong);
		long dateTaken = System.currentTimeMillis();
		String filename = DateFormat.format("yyyy-MM-dd kk.mm.ss", dateTaken).toString();
		// Capacity 8 matches the eight values put below.
		ContentValues values = new ContentValues(8);
		values.put(Images.Media.TITLE, filename);
		values.put(Images.Media.DISPLAY_NAME, filename);
		values.put(Images.Media.DESCRIPTION, "test");
		values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(Images.Media.MIME_TYPE, "image/jpeg");
		values.put(Images.Media.ORIENTATION, 0);
		File parent = new File(filePath);
		String path = parent.toString().toLowerCase();
		String name = parent.getName().toLowerCase();
		values.put(Images.ImageColumns.BUCKET_ID, String.valueOf(path.hashCode()));
		values.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
		Uri uri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try{
			OutputStream outStream = getContentResolver().openOutputStream(uri);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.close();
			photo.recycle();
			
			Logger.logInfo("TAG", "SUCCESS");
		}catch(Exception e){
			Logger.logInfoWithThrowable("TAG", "exception while writing image", e);
		}
		finish();
	}
}
