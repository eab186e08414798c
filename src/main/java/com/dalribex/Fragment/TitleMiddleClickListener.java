/*
 * Selects the middle title: marks it chosen, switches to the brightness child and sends the stored
 * brightness at once. As with the other titles, the disabled state of the chosen title keeps
 * repeated taps from acting.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;

class TitleMiddleClickListener implements View.OnClickListener {
    @SuppressLint("NewApi")
    public void onClick(View view) {
        if (fragment.titleBar.getTitleMiddle().isEnabled()) {
            fragment.titleBar.getTitleMiddle().setEnabled(false);
            fragment.titleBar.getTitleLeft().setEnabled(true);
            fragment.titleBar.getTitleRight().setEnabled(true);

            LampUtils.heartbeatEnabled=false;
            fragment.titleBar.getTitleLeft().setBackgroundResource(R.drawable.left_normal);
            fragment.titleBar.getTitleRight().setBackgroundResource(R.drawable.right_normal);
            fragment.titleBar.getTitleMiddle().setBackgroundResource(R.drawable.middle_selected);

            if (fragment.brightnessFragment == null) {
                fragment.brightnessFragment = new BrightnessFragment();
            }
            fragment.switchFragment(fragment.brightnessFragment);

            // 等待状态下先直接开灯
            int brightnessTemp = (int) (LampUtils.brightness * 2.55);
            // Colour bytes 7 to 9 stay zero in this frame; only byte 10 carries the brightness.
            byte[] senddata = new byte[12];
            senddata[0] = 0x45;
            senddata[1] = 0x58;
            senddata[2] = 0x43;
            senddata[3] = 0x09;
            // params
            senddata[4] = 0x01;
            // mode
            senddata[10] = (byte)(brightnessTemp & 0xFF);
            // end
            senddata[11] = 0x01;
            // lampType 1 sends the single brightness byte under 5103; types other than 0 and 1
            // send nothing.
            if (LampUtils.lampType == 0) {
                fragment.writeData(senddata);
            } else if (LampUtils.lampType == 1) {
                byte[] b2 = new byte[1];
                b2[0] = senddata[10];
                fragment.sendData("5103", b2);
            }
        }
    }

    TitleMiddleClickListener(NewsFatherFragment newsFatherFragment) {
        fragment = newsFatherFragment;
    }

    final NewsFatherFragment fragment;
}
