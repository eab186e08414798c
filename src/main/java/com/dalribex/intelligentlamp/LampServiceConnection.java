package com.dalribex.intelligentlamp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalribex.intelligentlamp.lamp.Logger;
import com.dalribex.intelligentlamp.services.LocalBinder;

class LampServiceConnection implements ServiceConnection {
    final IntelligentlampActivity activity;

    LampServiceConnection(IntelligentlampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name,
            IBinder service) {
        activity.deviceService = ((LocalBinder) service).getService();
    }

    public void onServiceDisconnected(ComponentName name) {
        Logger.logInfo(IntelligentlampActivity.TAG,
                "onServiceDisconnected");
    }
}
