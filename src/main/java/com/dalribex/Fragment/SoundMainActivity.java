/*
 * Turns microphone levels into lamp colours over the device service. onCreate starts an
 * AudioAnalyzer with the handler and binds the service. analyzeAudio sorts each level byte into a
 * low, mid or high band and posts a runnable to talkLog for the dominant band. It then sends the
 * variance of each band as a colour, with red from high, green from mid and blue from low, in a
 * 10-byte packet. A full wake lock keeps the screen on between onResume and onPause.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalribex.R;
import com.dalribex.bluetooth.DeviceControlActivity;

public class SoundMainActivity extends Activity {
	
    /**
     * The same three-byte prefix as the main screen's packets, copied into bytes 0 to 2.
     */
    private static final byte[] packetHeader = {0x45, 0x58, 0x43};
    DeviceControlActivity deviceControl;
	ImageView talkLog;
    private PowerManager.WakeLock wakeLock;
    private AudioAnalyzer analyzer;
	@SuppressLint("HandlerLeak")
	private Handler handler = new SoundHandler(this);
	private final ServiceConnection serviceConnection = new SoundServiceConnection(this);
	private LinearLayout backButton;
	private LinearLayout titleBar;
    //信号值，低频、中频、高频
	int lowCount = 0;
	int midCount = 0;
	int highCount = 0;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTransparent(boolean isTranslucent) {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		if (isTranslucent) {
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		} else {
			params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		window.setAttributes(params);
	}
    
	private void sendColorPacket(int color) {
		byte[] sendData = null;
		sendData = buildColorPacket(color);
		// buildColorPacket always returns 10 bytes, so each colour reaches sendPacket.
		if ((sendData != null || !"".equals(sendData)) && sendData != null && sendData.length > 0) {
			sendPacket(sendData);
		}
	}

	/**
	 * The microphone starts before the lamp link is bound: packets until then are dropped, as
	 * Timer drops them.
	 */
	private void sendPacket(byte[] packet) {
		if (deviceControl != null) {
			deviceControl.broadcastData(packet);
		}
	}
	
    /**
     * Each absolute sample is divided by 255 using integer division, so -5100 becomes 20 and 2000
     * becomes 7.
     */
    public static byte[] toByteLevels(short[] levels) {
        byte[] byteLevels = new byte[levels.length];
        for (int i = 0; i < levels.length; i++) {
        	byteLevels[i] = (byte) Math.min(255, Math.abs(levels[i]) / 255);
        }
        return byteLevels;
    }

	/**
	 * Bytes are signed, so negative levels fall into the low band.
	 */
	void analyzeAudio(byte[] buffers) {
        if (buffers.length < 1)
            return;
		int length = buffers.length / 1;
        int lowSum = 0;
        int midSum = 0;
        int highSum = 0;
        this.lowCount = 0;
        this.midCount = 0;
        this.highCount = 0;
		for (int i = 0; i < length; i++) {
        	if (buffers[i] < 20) {
        		lowSum += buffers[i];
        		lowCount += 1;
        	} else if (buffers[i] < 50) {
        		midSum += buffers[i];
        		midCount += 1;
			} else {
				highSum += buffers[i];
        		highCount += 1;
			}
        }
		// Only a strict majority band is chosen, and the low band also needs a sum above 50; ties
		// fall to the idle runnable. For ten bytes with six at 50 or more, three from 20 to 49 and
		// one below 20, the high runnable is posted.
		if (highCount > lowCount && highCount > midCount) {
			talkLog.post(new HighLevelRunnable(this));
		} else if (midCount > lowCount && midCount > highCount) {
			talkLog.post(new MidLevelRunnable(this));
		} else if (lowCount > midCount && lowCount > highCount && lowSum > 50) {
			talkLog.post(new LowLevelRunnable(this));
		} else {
			talkLog.post(new IdleLevelRunnable(this));
		}
		// An empty band is given a count of 1 so that its average comes out as 0 rather than
		// dividing by zero.
		if (lowCount == 0) {
			lowCount = 1;
		} 
		if (midCount == 0) {
			midCount = 1;
		} 
		if (highCount == 0) {
			highCount = 1;
		} 
		// The division is done in int before the result becomes a float, so a sum of 25 over 2
		// gives 12.0.
		float aveLow = lowSum / lowCount;
		float aveMid = midSum / midCount;
		float aveHigh = highSum / highCount;
		this.lowCount = 0;
		this.midCount = 0;
		this.highCount = 0;
        lowSum = 0;
        midSum = 0;
        highSum = 0;
		// The second pass sums squared distances from each band's average, which gives that band's
		// variance after the division below.
		for (int i = 0; i < length; i++) {
        	if (buffers[i] < 20) {
        		lowSum += (int) ((buffers[i] - aveLow) * (buffers[i] - aveLow));
        		lowCount += 1;
        	} else if (buffers[i] < 50) {
        		midSum += (int) ((buffers[i] - aveMid) * (buffers[i] - aveMid));
				midCount += 1;
			} else {
				highSum += (int) ((buffers[i] - aveHigh) * (buffers[i] - aveHigh));
        		highCount += 1;
			}
        }
        if (lowCount == 0) {
			lowCount = 1;
		} 
		if (midCount == 0) {
			midCount = 1;
		} 
		if (highCount == 0) {
			highCount = 1;
		} 
		//各频段的方差
		float aveLow2 = lowSum / lowCount;
		float aveMid2 = midSum / midCount;
		float aveHigh2 = highSum / highCount;
		// Example: mid levels of 20 and 40 have an average of 30 and a squared-distance sum of
		// 200, giving a variance of 100 and a green value of 100. Each channel is capped at 255.
		this.sendColorPacket(Color.rgb(Math.min(255, (int)aveHigh2), Math.min(255, (int)aveMid2), Math.min(255, (int)aveLow2)));
	}

	/**
	 * Bytes 5 and 9 stay zero, and red, green and blue go into bytes 6 to 8 after being masked out
	 * of the packed colour.
	 */
	private byte[] buildColorPacket(int color) {
		int red = (color & 0xFF0000) >> 16;
		int green = (color & 0xFF00) >> 8;
		int blue = color & 0xFF;
		Log.e("TAGG", "R+G+B" + red + "--"  + green + "--"  + blue);
		byte[] colorPacket = new byte[10];
		colorPacket[0] = packetHeader[0];
		colorPacket[1] = packetHeader[1];
		colorPacket[2] = packetHeader[2];
		colorPacket[3] = 0x07;
		colorPacket[4] = 0x02;
		colorPacket[6] = (byte) (red & 0xFF);
		colorPacket[7] = (byte) (green & 0xFF);
		colorPacket[8] = (byte) (blue & 0xFF);
		return colorPacket;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.soundactivity_main);
        this.talkLog = (ImageView) this.findViewById(R.id.talk_log);
        backButton = (LinearLayout) this.findViewById(R.id.soundactivity_back);
        titleBar = (LinearLayout) this.findViewById(R.id.linear_title_soundactivity);
		// From KitKat on, the title bar is padded by the status bar insets; on earlier versions it
		// gets zero padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setStatusBarTransparent(true);
			com.andexert.library.StatusBarConfig statusBarConfig = new com.andexert.library.StatusBarConfig(this);
			statusBarConfig.setTranslucentStatus(true);
			// set title background color
			statusBarConfig.setStatusBarColor(R.color.menu_title_selectcolor);
			com.andexert.library.StatusBarInsets inset = statusBarConfig.build();
			titleBar.setPadding(0, inset.getTopInset(), 0, inset.getBottomInset());
		}
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			setStatusBarTransparent(true);
			com.andexert.library.StatusBarConfig statusBarConfig = new com.andexert.library.StatusBarConfig(this);
			statusBarConfig.setTranslucentStatus(true);
			// set title background color
			statusBarConfig.setStatusBarColor(R.color.menu_title_selectcolor);
			statusBarConfig.build();
			int topMargin = com.andexert.library.DimenUtil.dpToPx(this,
					0.0f);
			titleBar.setPadding(0, topMargin, 0, topMargin);
		}

        // 取消 锁屏 
        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        // The lock is created here but held only between onResume and onPause.
        this.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        this.analyzer = new AudioAnalyzer(this.handler);
        this.analyzer.start();
		// 启动蓝牙服务
        
        Intent intent = new Intent(this, DeviceControlActivity.class);
        // deviceControl stays null until this binding completes, so packets sent before then are
        // not delivered.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE); 
        
        backButton.setOnClickListener(new CloseClickListener(this));
        
    }

    @Override
    protected void onDestroy() {
        // Stops the analyzer and unbinds the service, both started in onCreate.
        this.analyzer.stop();
        unbindService(serviceConnection);
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // Releases the wake lock taken in onResume, so the screen may dim once the activity is in
        // the background.
        this.wakeLock.release();
        super.onPause();
    }

    @SuppressLint("Wakelock")
	@Override
    protected void onResume() {
    	// make screen keep on
        this.wakeLock.acquire();
        super.onResume();
    }

    @Override
    protected void onStart() { 
        super.onStart();
    }
}
