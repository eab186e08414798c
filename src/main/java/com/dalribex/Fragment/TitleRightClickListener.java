/*
 * Selects the right title and switches to the lighting child, creating it on first use. Unlike the
 * other titles it sends no command; writes on this tab come from the lighting child's own thread.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;

class TitleRightClickListener implements View.OnClickListener {

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        if (fragment.titleBar.getTitleRight().isEnabled()) {
            fragment.titleBar.getTitleLeft().setEnabled(true);
            fragment.titleBar.getTitleRight().setEnabled(false);
            fragment.titleBar.getTitleMiddle().setEnabled(true);
            // Only heartbeatEnabled is cleared; sendingCommand keeps its value.
            LampUtils.heartbeatEnabled=false;
            fragment.titleBar.getTitleLeft().setBackgroundResource(R.drawable.left_normal);
            fragment.titleBar.getTitleRight().setBackgroundResource(R.drawable.right_selected);
            fragment.titleBar.getTitleMiddle().setBackgroundResource(R.drawable.middle_normal);
            // Reusing the instance keeps its view, and so its command thread, alive while another
            // child is shown.
            if (fragment.lightingFragment == null) {
                fragment.lightingFragment = new LightingFragment();
            }
            fragment.switchFragment(fragment.lightingFragment); 	
        }
    }

    TitleRightClickListener(NewsFatherFragment newsFatherFragment) {
        fragment = newsFatherFragment;
    }

    final NewsFatherFragment fragment;

}
