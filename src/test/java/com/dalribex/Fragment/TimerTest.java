/*
 * Tests the timer screen reached from the Mine tab. Each test first stores the bytes the lamp will
 * answer with on a shadow GATT characteristic. It then opens the tab and its timer entry, and
 * builds Timer from the intent the main activity started. The tests check how that answer fills
 * the hour, minute, weekday and switch views, and which frames the switches and the alarm-time
 * picker send.
 */
package com.dalribex.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.dalribex.R;
import com.dalribex.bluetooth.LampLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TimerTest extends MainScreen {
    private Timer timer;

    @Before
    public void setUp() {
        // The lamp answers the Mine tab's read with its timers: open Mon+Wed 08:30 off; close Sun 23:00 on.
        timer = openWithTheLampAnswering(new byte[]{5, 8, 30, 0, 0, 0x40, 23, 0, 1, 0});
    }

    private Timer openWithTheLampAnswering(byte[] timers) {
        // Set before the tab is opened, because opening it is what reads this value: service 3,
        // characteristic 1 of the lamp's first GATT.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(LAMP)).getBluetoothGatts().get(0)
                .getServices().get(3).getCharacteristics().get(1).setValue(timers);
        tab(R.id.MyBottemMoreBtn);
        activity.findViewById(R.id.linearlayout_timer).performClick();
        LampLink.idle();
        Timer screen = Robolectric.buildActivity(Timer.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        LampLink.idle();
        return screen;
    }

    @Test
    public void anEmptyAnswerOpensTheScreenWithBothTimersOff() {
        // With no bytes answered, the screen still opens and both switches stay off.
        Timer unset = openWithTheLampAnswering(new byte[0]);
        assertFalse(unset.openSwitch.isChecked() || unset.closeSwitch.isChecked());
    }

    @Test
    public void openSwitchSendsItsTimerFrame() {
        assertEquals("08", timer.openHourView.getText().toString());
        assertEquals("30", timer.openMinuteView.getText().toString());
        assertEquals("23", timer.closeHourView.getText().toString());
        assertTrue(timer.closeSwitch.isChecked() && !timer.openSwitch.isChecked());
        timer.openSwitch.performClick();
        LampLink.idle();
        // The frame repeats the loaded open timer: days 0x05, hour 0x08 and minute 0x1E (30),
        // followed by 0x01 now that the switch is checked.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 0x08, 0x06, 0x02, 0x05, 0x08, 0x1E, 0x01, 0x00},
                lamps.written(0));
    }

    @Test
    public void alarmTimeConfirmSendsFrameAndTimerShowsTheTime() {
        timer.findViewById(R.id.timer_open).performClick();
        ShadowActivity.IntentForResult started = shadowOf(timer).getNextStartedActivityForResult();
        AlarmTime alarm = Robolectric.buildActivity(AlarmTime.class, started.intent).setup().get();
        LampLink.idle();
        alarm.timePicker.setCurrentHour(7);
        alarm.timePicker.setCurrentMinute(5);
        // Ticking Sunday adds to the Mon and Wed already loaded, turning the days byte from 0x05
        // into 0xC5.
        alarm.findViewById(R.id.checkbox_sunday).performClick();

        alarm.findViewById(R.id.titlebar_right_layout).performClick();
        LampLink.idle();
        byte[] frame = {0x45, 0x58, 0x43, 0x08, 0x06, 0x02, (byte) 0xC5, 0x07, 0x05, 0x01, 0x00};
        assertArrayEquals(frame, lamps.written(0));

        // Feeds the alarm screen's result back to Timer as the framework would on return.
        shadowOf(timer).receiveResult(started.intent, shadowOf(alarm).getResultCode(),
                shadowOf(alarm).getResultIntent());
        LampLink.idle();
        assertEquals("07", timer.openHourView.getText().toString());
        assertEquals("05", timer.openMinuteView.getText().toString());
        assertEquals("Mon、Wed、Sun", timer.openWeekView.getText().toString());
        // The switch turned on by the result repeats the new time, not the old one.
        assertArrayEquals(frame, lamps.written(0));
    }
}
