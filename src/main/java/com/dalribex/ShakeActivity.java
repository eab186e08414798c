/*
 * A shake screen. onCreate binds DeviceControlActivity as a service and pads the title bar for a
 * translucent status bar. It also clears LampUtils.heartbeatEnabled and creates a ShakeDetector
 * with a ShakeAnimationCallback. sendColor turns an RGB int into a 10-byte packet and passes it to
 * deviceControl.broadcastData, so deviceControl must be set before any color is sent. onDestroy
 * releases the detector and unbinds the service.
 */
package com.dalribex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.DimenUtil;
import com.andexert.library.StatusBarConfig;
import com.andexert.library.StatusBarInsets;
import com.dalribex.shake.ShakeDetector;
import com.dalribex.bluetooth.DeviceControlActivity;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

public class ShakeActivity extends Activity {
    /**
     * The three fixed bytes that start every packet built here.
     */
    private static final byte[] HEADER = new byte[]{(byte) 69, (byte) 88, (byte) 67};
    DeviceControlActivity deviceControl;
    private LinearLayout backLayout;
    ShakeDetector controller = null;
    private final ServiceConnection serviceConnection = new ShakeServiceConnection(this);
    private TextView bgText;
    private int screenWidth;
    private int screenHeight;
    private LinearLayout titleBar;
    Vibrator vibrator;

    /**
     * Builds the packet for the given color and sends it only when it is non-null and non-empty.
     */
    void sendColor(int color) {
        byte[] data = buildColorPacket(color);
        if ((data != null || !"".equals(data)) && data != null && data.length > 0) {
            sendBytes(data);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void sendBytes(byte[] data) {
        this.deviceControl.broadcastData(data);
    }

    // Packet layout: header, command 7, mode 2, then red, green and blue bytes
    private byte[] buildColorPacket(int rgb) {
        Logger.logInfo("TAG", rgb + "");
        byte[] data = new byte[10];
        data[0] = HEADER[0];
        data[1] = HEADER[1];
        data[2] = HEADER[2];
        data[3] = (byte) 7;
        data[4] = (byte) 2;
        data[5] = (byte) 0;
        // Only the low 24 bits are used. Example: rgb 0xFF8040 gives data[6] 0xFF, data[7] 0x80
        // and data[8] 0x40, while data[5] and data[9] stay 0 from array initialisation.
        data[6] = (byte) (((16711680 & rgb) >> 16) & 0xff);

        data[7] = (byte) (((0xff00 & rgb) >> 8) & 0xff);

        data[8] = (byte) ((rgb & 0xff) & 255);
        return data;
    }

    public void vibrate() {
        // The pattern waits 500 ms, vibrates 200 ms, pauses 500 ms and vibrates 200 ms; repeat
        // index -1 plays it once.
        this.vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, DeviceControlActivity.class), this.serviceConnection, BIND_AUTO_CREATE);
        setContentView(R.layout.shake_activity);
        this.titleBar=(LinearLayout) findViewById(R.id.shake_title_bar);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarConfig config = new StatusBarConfig(this);
            config.setTranslucentStatus(true);
            config.setStatusBarColor(R.color.menu_title_selectcolor);
            StatusBarInsets statusBarInsets = config.build();
            this.titleBar.setPadding(0, statusBarInsets.getTopInset(), 0, statusBarInsets.getBottomInset());
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarConfig config = new StatusBarConfig(this);
            config.setTranslucentStatus(true);
            config.setStatusBarColor(R.color.menu_title_selectcolor);
            config.build();
            int px0 = DimenUtil.dpToPx(this, 0.0F);
            this.titleBar.setPadding(0, px0, 0, px0);
        }

        // This static flag is cleared on entry, and nothing in this class sets it back.
        LampUtils.heartbeatEnabled = false;
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        Logger.logInfo("Main", "Width = " + this.screenWidth);
        Logger.logInfo("Main", "Height = " + this.screenHeight);
        this.vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        this.backLayout = (LinearLayout) findViewById(R.id.back_linearshakeactivity);
        this.bgText = (TextView) findViewById(R.id.shakeBg);

        this.backLayout.setOnClickListener(new ShakeCloseListener(this));
        this.controller = new ShakeDetector(this);
        // The detector is created after the views exist, and its callback receives this activity.
        this.controller.setCallback(new ShakeAnimationCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbind runs only when a detector exists, which is the case once onCreate has
        // completed.
        if (this.controller != null) {
            this.controller.release();
            unbindService(this.serviceConnection);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
