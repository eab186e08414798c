/*
 * Handles a tap on the main menu's voice row by switching off the lamp heartbeat flag and then
 * starting IatDemo through the menu fragment's context.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.view.View;

import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.robatee.IatDemo;

class VoiceClickListener implements View.OnClickListener{

    final MainMenuFragment menuFragment;

    VoiceClickListener (MainMenuFragment mainMenuFragment)
    {
        this.menuFragment=mainMenuFragment;

    }

    @Override
    public void onClick(View view) {

        // Clears LampUtils.heartbeatEnabled before IatDemo starts. Nothing here sets it back.
        LampUtils.heartbeatEnabled=false;
        // Calling setClass on an empty intent targets IatDemo the same way the constructor form
        // does in the other menu listeners.
        Intent intent = new Intent();
        intent.setClass(menuFragment.context, IatDemo.class);
        menuFragment.startActivity(intent);
    }
}
