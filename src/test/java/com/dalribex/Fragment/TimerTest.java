package com.dalribex.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalribex.R;
import com.dalribex.bluetooth.LampLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private LampLink lamp;
    private Timer timer;

    @Before
    public void setUp() {
        lamp = LampLink.connect("00:11:22:33:44:01");
        // Open Mon+Wed 08:30 off; close Sun 23:00 on.
        RuntimeEnvironment.getApplication().getSharedPreferences("test", Activity.MODE_PRIVATE).edit()
                .putString("timer_byte", "05081E00004017000100").commit();
        timer = Robolectric.buildActivity(Timer.class).setup().get();
        LampLink.idle();
    }

    @After
    public void tearDown() {
        lamp.close();
    }

    @Test
    public void openSwitchSendsItsTimerFrame() {
        assertEquals("08", timer.openHourView.getText().toString());
        assertEquals("30", timer.openMinuteView.getText().toString());
        timer.openSwitch.performClick();
        LampLink.idle();
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 0x08, 0x06, 0x02, 0x05, 0x08, 0x1E, 0x01, 0x00},
                lamp.written(0));
    }

    @Test
    public void alarmTimeConfirmSendsFrameAndTimerShowsTheTime() {
        timer.findViewById(R.id.timer_open).performClick();
        ShadowActivity.IntentForResult started = shadowOf(timer).getNextStartedActivityForResult();
        AlarmTime alarm = Robolectric.buildActivity(AlarmTime.class, started.intent).setup().get();
        LampLink.idle();
        alarm.timePicker.setCurrentHour(7);
        alarm.timePicker.setCurrentMinute(5);
        alarm.findViewById(R.id.checkbox_sunday).performClick();

        alarm.findViewById(R.id.titlebar_right_layout).performClick();
        LampLink.idle();
        byte[] frame = {0x45, 0x58, 0x43, 0x08, 0x06, 0x02, (byte) 0xC5, 0x07, 0x05, 0x01, 0x00};
        assertArrayEquals(frame, lamp.written(0));

        shadowOf(timer).receiveResult(started.intent, shadowOf(alarm).getResultCode(),
                shadowOf(alarm).getResultIntent());
        LampLink.idle();
        assertEquals("07", timer.openHourView.getText().toString());
        assertEquals("05", timer.openMinuteView.getText().toString());
        assertEquals("Mon、Wed、Sun", timer.openWeekView.getText().toString());
        // The switch turned on by the result repeats the new time, not the old one.
        assertArrayEquals(frame, lamp.written(0));
    }
}
