/*
 * Click handler for the Timer screen. The open and close buttons each start AlarmTime for a result
 * with request code 0. Each passes the mode constant from Timer, the hour and minute parsed from
 * that timer's text views, its week text, and timer.defaultByte. The back button finishes Timer.
 * The two launch cases differ only in the mode constant and the views they read.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.view.View;

import com.dalribex.R;

class TimerButtonClickListener implements View.OnClickListener{

    private final Timer timer;

    TimerButtonClickListener(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //定时开灯模块的按钮：跳转到时间设定的页面AlarmTime.class（在AlarmTime里进行操作），传递一些数据给AlarmTime
            case R.id.timer_open:
                Intent intentopen = new Intent();
                intentopen.setClass(timer, AlarmTime.class);
                intentopen.putExtra("timer", Timer.openMode);
                // The hour text is cast to String and parsed, so "07" becomes 7. If the text is
                // not a String, or not digits, the cast or parseInt throws out of onClick.
                intentopen.putExtra("timerHour",
                        Integer.parseInt((String) timer.openHourView.getText()));//写该定时开灯时间的小时(string转int)
                intentopen.putExtra("timerMinute",
                        Integer.parseInt((String) timer.openMinuteView.getText()));//分钟
                // The week text is passed as it is shown; unlike the hour and minute, it is not
                // parsed.
                intentopen.putExtra("timerWeek", timer.openWeekView.getText());//现在该定时开灯的星期情况
                intentopen.putExtra("weekbyte", timer.defaultByte);
                // Both buttons use request code 0, so the code alone cannot tell in the result
                // which button launched AlarmTime.
                timer.startActivityForResult(intentopen, 0);
                break;
            case R.id.timer_close:
                Intent intentclose = new Intent();
                intentclose.setClass(timer, AlarmTime.class);
                intentclose.putExtra("timer", Timer.closeMode);
                intentclose.putExtra("timerHour",
                        Integer.parseInt((String) timer.closeHourView.getText()));
                intentclose.putExtra("timerMinute",
                        Integer.parseInt((String) timer.closeMinuteView.getText()));
                intentclose.putExtra("timerWeek", timer.closeWeekView.getText());
                intentclose.putExtra("weekbyte", timer.defaultByte);
                timer.startActivityForResult(intentclose, 0);
                break;
            case R.id.timer_back:
                timer.finish();//关闭当前的activity页面，返回到前一个activity
                break;
        }
    }
}
