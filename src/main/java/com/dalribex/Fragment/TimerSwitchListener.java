/*
 * Sends an 11-byte command through timer.sendData whenever the on-timer or off-timer switch on the
 * Timer screen changes. Every command starts with the same six fixed bytes, then carries the week,
 * hour and minute bytes that Timer holds for that switch. Next comes 0x01 when checked or 0 when
 * unchecked, and a trailing 0. Ids other than the two switches are ignored.
 */
package com.dalribex.Fragment;

import android.util.Log;
import android.widget.CompoundButton;

import com.dalribex.R;

class TimerSwitchListener implements CompoundButton.OnCheckedChangeListener{
    private final Timer timer;

    TimerSwitchListener(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            //给定时开灯按钮添加监听，判断是否选中
            case R.id.open_switch:
                if (isChecked) {//定时开
                    //发送蓝牙指令，使定时开有效
                    byte[] b = { 69, 88, 67, 0x08, 6, 0x02, timer.openWeekByte, timer.openHourByte,
                            timer.openMinuteByte , 0x01, 0};
                    // The week, hour and minute fields are read at the moment of the toggle, so
                    // the command carries whatever values Timer holds then.
                    timer.sendData( b);
                    Log.i("TAGG","定时开灯指令打开");
                } else {    //关闭定时开，取消定时开
                    //发送蓝牙指令，使定时开无效
                    byte[] b = { 69, 88, 67, 0x08, 6, 0x02, timer.openWeekByte, timer.openHourByte,
                            timer.openMinuteByte, 0, 0};
                    // This array matches the checked branch except at index 9, where it holds 0
                    // instead of 0x01.
                    timer.sendData(b);
                    Log.i("TAGG","定时开灯指令关闭");
                }
                break;
            // This case has the same layout as the open case, but it carries the close timer's
            // week, hour and minute fields.
            case R.id.close_switch:
                if (isChecked) {
                    //发送蓝牙指令，使定时关有效
                    byte[] b = { 69, 88, 67, 0x08, 6, 0x02, timer.closeWeekByte, timer.closeHourByte,
                            timer.closeMinuteByte , 0x01, 0};
                    timer.sendData(b);
                    Log.i("TAGG","定时关灯指令打开");
                } else {    //关闭定时关，取消定时关
                    //发送蓝牙指令，使定时关无效
                    byte[] b = { 69, 88, 67, 0x08, 6, 0x02, timer.closeWeekByte, timer.closeHourByte,
                            timer.closeMinuteByte, 0, 0};
                    timer.sendData( b);
                    Log.i("TAGG","定时关灯指令关闭");
                }
                break;
        }
    }
}
