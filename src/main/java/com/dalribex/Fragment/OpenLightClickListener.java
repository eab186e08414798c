/*
 * On a tap, shows the lit image, clears heartbeatEnabled and raises LampUtils.turnOnPending;
 * LightCommandSender builds the on frame from the stored colour and mode, then clears the flag.
 */
package com.dalribex.Fragment;

import android.view.View;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;

class OpenLightClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        fragment.lightImage.setBackgroundResource(R.drawable.openlighting);
        // 开灯
        LampUtils.heartbeatEnabled = false;
        LampUtils.turnOnPending = true;
    }
    
    OpenLightClickListener(LightingFragment lightingFragment){
        fragment = lightingFragment;
    }
    
    final LightingFragment fragment;
}
