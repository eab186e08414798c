/*
 * A dialog activity that binds DeviceControlAll when created. exitbutton0 finishes it, unbinds the
 * service and has SysApplication finish the registered activities and end the process.
 * exitbutton1, and any touch that no child consumes, only finish this activity.
 */
package com.dalribex;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalribex.intelligentlamp.services.DeviceControlAll;

public class Exit extends Activity {
    private final ServiceConnection serviceConnection=new LampServiceConnection(this);
    DeviceControlAll deviceService;
    private LinearLayout exitLayout;

    public void exitbutton0(View v)
    {
        this.finish();
        // The unbind comes before finishAll because finishAll ends with System.exit and nothing
        // after it runs.
        unbindService(this.serviceConnection);
        SysApplication.getInstance().finishAll();
    }

    public void exitbutton1(View v)
    {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
        bindService(new Intent(this,DeviceControlAll.class),serviceConnection,BIND_AUTO_CREATE);
        setContentView(R.layout.exit_dialog);
        exitLayout=(LinearLayout)findViewById(R.id.exit_layout);
        exitLayout.setOnClickListener(new ExitClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the activity itself, outside the children that handle it, dismisses the
        // dialog.
        this.finish();
        return true;
    }
}
