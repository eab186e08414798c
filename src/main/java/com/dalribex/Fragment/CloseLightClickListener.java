/*
 * On a tap, shows the closed-lamp image and raises LampUtils.turnOffPending; LightCommandSender's
 * loop sends the off frame and clears the flag, so nothing is written here.
 */
package com.dalribex.Fragment;

import android.view.View;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;

class CloseLightClickListener implements View.OnClickListener {
    public void onClick(View view) {
        fragment.lightImage.setBackgroundResource(R.drawable.closelighting);
        // 关灯
        LampUtils.debugMode = false;
        LampUtils.turnOffPending = true;
    }

    CloseLightClickListener(LightingFragment lightingFragment) {
        fragment = lightingFragment;
    }

    final LightingFragment fragment;
}
