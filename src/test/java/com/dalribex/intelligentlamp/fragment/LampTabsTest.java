/*
 * Drives IntelligentlampActivity's birthday, clock-wake and settings tabs against a TableLamp, and
 * checks both what the tabs show and the frames the lamp receives. link() opens the host on the
 * lamp and waits for the birthday broadcast that ends the handshake. tab() clicks a tab button,
 * idles so the fragment transaction commits, and finds the fragment by its simple class name;
 * settings() also waits for that tab's own reads. Answers set with lamp.answer are the values the
 * tabs later read back. The last two tests run the host with no lamp at all.
 */
package com.dalribex.intelligentlamp.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dalribex.Fragment.TitleBarView;
import com.dalribex.R;
import com.dalribex.intelligentlamp.IntelligentlampActivity;
import com.dalribex.intelligentlamp.LampBirthdayAdd;
import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.base.SlideItem;
import com.dalribex.intelligentlamp.db.DbUtils;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;
import com.dalribex.intelligentlamp.dialog.EditPasswordDialog;
import com.dalribex.intelligentlamp.dialog.PasswordDialog;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.services.TableLamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The table-lamp host's birthday, clock-wake and settings tabs, with the lamp on the host's link. */
@RunWith(RobolectricTestRunner.class)
public class LampTabsTest {
    /**
     * Kept so that addedBirthdayIsListedAndWrittenToItsSlot can pause and resume the host.
     */
    private ActivityController<IntelligentlampActivity> controller;
    private IntelligentlampActivity host;
    /**
     * Created by link() unless a test created it first to set answers before the handshake; it
     * stays null in tests that run without a lamp.
     */
    private TableLamp lamp;

    @Before
    public void setUp() {
        // These are static, so they are reset before each test; the stored password "0123" is the
        // old password that changePassword("0123") types.
        LampUtils.lastSavedNumber = -1;
        Settings.setSetting("updatebirthday", true);
        Settings.setSetting("password", "0123");
    }

    @After
    public void tearDown() {
        if (lamp != null) lamp.close();
    }

    /** The host opened on the lamp, with its 5005 answer, past the handshake. */
    private void link(byte[] passwordState) {
        if (lamp == null) lamp = new TableLamp("smartlamp");
        lamp.answer("5005", passwordState);
        controller = lamp.open(TableLamp.demon());
        host = controller.get();
        // The service_get_birthday broadcast is what the handshake tests wait for, so tab actions
        // start from a finished link.
        assertTrue(lamp.await(() -> !lamp.heard("service_get_birthday").isEmpty()));
    }

    /** Taps the host's tab button and returns the tab it shows. */
    private <T extends Fragment> T tab(int button, Class<T> type) {
        host.findViewById(button).performClick();
        // Fragment transactions commit through the main looper, so this idle runs before the
        // lookup. The cast throws if the tag names another type, and the result is null if no
        // fragment has that tag.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(host.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** The settings tab, once its own reads of 5004 and 5005 are answered. */
    private SettingFragment settings(byte[] passwordState) {
        link(passwordState);
        SettingFragment tab = tab(R.id.button_state4, SettingFragment.class);
        assertTrue(lamp.await(() -> lamp.heard("ACTION_DATA_READ").size() >= 2));
        return tab;
    }

    /**
     * Ten bytes: op, password length, the password, then zero padding. For example, frame(1,
     * "12345678") fills bytes 2 to 9 exactly, and any longer password would overrun the array. The
     * length is the char count, which equals the byte count for the ASCII passwords used here.
     */
    private static byte[] frame(int op, String password) {
        byte[] frame = new byte[10];
        frame[0] = (byte) op;
        frame[1] = (byte) password.length();
        System.arraycopy(password.getBytes(StandardCharsets.UTF_8), 0, frame, 2, password.length());
        return frame;
    }

    private static BirthdayEntity birthdayIn(int days, String name) {
        // Takes today in the default zone, so it follows TimeZone.setDefault. Number is set to the
        // days-ahead count, and month is Calendar.MONTH + 1 because Calendar counts months from 0;
        // for example, 5 days after 30 December gives month 1, day 4.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        BirthdayEntity e = new BirthdayEntity();
        e.name = name;
        e.number = days;
        e.month = c.get(Calendar.MONTH) + 1;
        e.day = c.get(Calendar.DAY_OF_MONTH);
        return e;
    }

    @Test
    public void addedBirthdayIsListedAndWrittenToItsSlot() {
        link(new byte[]{0, 0});
        BirthdayAlertFragment tab = tab(R.id.button_state2, BirthdayAlertFragment.class);

        tab.getView().findViewById(R.id.titlebar_right_layout).performClick();
        LampBirthdayAdd form = Robolectric.buildActivity(LampBirthdayAdd.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.edit_name)).setText("Ann");
        form.findViewById(R.id.add_right_layout).performClick();
        // Pausing and resuming the host stands for coming back from the form; the 5210 write is
        // awaited after this.
        controller.pause().resume();

        BirthdayEntity saved = (BirthdayEntity) DbUtils.queryAll(BirthdayEntity.class).get(0);
        // The expected 20-byte slot: month, day, hour and minute from the stored entity, then the
        // name's UTF-8 bytes from index 4, then zeros.
        byte[] slot = new byte[20];
        slot[0] = (byte) saved.month;
        slot[1] = (byte) saved.day;
        slot[2] = (byte) saved.hour;
        slot[3] = (byte) saved.minute;
        System.arraycopy("Ann".getBytes(StandardCharsets.UTF_8), 0, slot, 4, 3);
        assertTrue(lamp.await(() -> Arrays.equals(slot, lamp.written("5210"))));
        ListView list = (ListView) tab.getView().findViewById(R.id.birthday_list);
        assertEquals("Ann", ((SlideItem) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void deletedBirthdayIsClearedOnTheLamp() throws Exception {
        link(new byte[]{0, 0});
        BirthdayEntity birthday = birthdayIn(5, "Bo");
        // Number 3 is the slot that 5213 carries: DeviceControlAllTest stores the lamp's 5213
        // answer as the birthday numbered 3.
        birthday.number = 3;
        DbUtils.insert(Arrays.asList(birthday));
        BirthdayAlertFragment tab = tab(R.id.button_state2, BirthdayAlertFragment.class);
        ListView list = (ListView) tab.getView().findViewById(R.id.birthday_list);

        list.getAdapter().getView(0, null, list).findViewById(R.id.holder).performClick();

        assertTrue(lamp.await(() -> Arrays.equals(new byte[20], lamp.written("5213"))));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void birthdaysReadFromTheLampShowTheirDaysLeft() {
        // Turned off here, unlike in setUp, and the lamp's answer is set before link() so it is in
        // place from the first read.
        Settings.setSetting("updatebirthday", false);
        BirthdayEntity in10 = birthdayIn(10, "Cy");
        lamp = new TableLamp("smartlamp");
        // Month, day, hour 8, minute 0, then "Cy", padded with zeros to 20 bytes like the slot
        // written in the first test.
        lamp.answer("5213", Arrays.copyOf(new byte[]{(byte) in10.month, (byte) in10.day, 8, 0, 'C', 'y'}, 20));
        link(new byte[]{0, 0});
        BirthdayAlertFragment tab = tab(R.id.button_state2, BirthdayAlertFragment.class);
        ListView list = (ListView) tab.getView().findViewById(R.id.birthday_list);
        String days = " " + host.getString(R.string.lamp_birthday);
        assertEquals("10" + days, ((SlideItem) list.getAdapter().getItem(0)).getRemainDay());

        // The Get button's reload.
        BirthdayEntity in3 = birthdayIn(3, "Cy");
        lamp.answer("5213", Arrays.copyOf(new byte[]{(byte) in3.month, (byte) in3.day, 8, 0, 'C', 'y'}, 20));
        // The left title-bar button reloads from the lamp, whose answer now lies 3 days ahead, so
        // the row must change from 10 to 3.
        tab.getView().findViewById(R.id.titlebar_left_layout).performClick();
        assertTrue(lamp.await(() -> ("3" + days).equals(((SlideItem) list.getAdapter().getItem(0)).getRemainDay())));
    }

    @Test
    public void everyOnOffTapOnTheSwitchPageReaches5101() {
        link(new byte[]{0, 0});
        ((TitleBarView) host.findViewById(R.id.title_bar)).getTitleRight().performClick();
        // The title bar's right view opens the on/off page; this idle lets that change finish
        // before its buttons are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 6; i++) {
            // Even taps press openlight and expect {1}; odd taps press closelight and expect {0}.
            // Because the expected value flips each time, a stale write from the previous tap
            // cannot pass the await.
            byte[] state = {(byte) (1 - i % 2)};
            host.findViewById(i % 2 == 0 ? R.id.openlight : R.id.closelight).performClick();
            assertTrue(lamp.await(() -> Arrays.equals(state, lamp.written("5101"))));
        }
    }

    @Test
    public void lockSwitchWritesTheLock() {
        SettingFragment tab = settings(new byte[]{0, 0});
        lamp.answer("5004", new byte[]{1, 0}); // the lamp keeps the lock, so its read-back leaves the switch on

        tab.getView().findViewById(R.id.device_lock).performClick();

        assertTrue(lamp.await(() -> Arrays.equals(new byte[]{1, 0}, lamp.written("5004"))));
    }

    @Test
    public void alarmIsReadIntoTheTabAndSavedAsItsFrame() {
        link(new byte[]{0, 0});
        lamp.answer("5203", new byte[]{(byte) 0x82, 7, 30, 2}); // Monday and Sunday, 07:30, music 2
        ClockWakeFragment tab = tab(R.id.button_state3, ClockWakeFragment.class);

        // Waits until the tab has hidden its loading dialog, then checks what it read.
        assertTrue(lamp.await(() -> !tab.loadingDialog.isShowing()));
        boolean[] days = new boolean[7];
        for (int i = 0; i < 7; i++) days[i] = ((CheckBox) tab.dayCheckBoxes.get(i)).isChecked();
        // 0x82 sets bits 1 and 7, which show as the first and last of the seven checkboxes, so box
        // i stands for bit i + 1.
        assertArrayEquals(new boolean[]{true, false, false, false, false, false, true}, days);
        assertEquals(7 * 60 + 30, tab.timePicker.getCurrentHour() * 60 + tab.timePicker.getCurrentMinute());
        assertEquals(1, tab.musicSpinner.getSelectedItemPosition());

        ((CheckBox) tab.dayCheckBoxes.get(1)).setChecked(true);
        // Checking box 1 adds bit 2 (0x04), so the day byte becomes 0x82 | 0x04 = 0x86. Hour 6
        // replaces 7, while minute 30 and music 2 stay, music 2 having shown as spinner position
        // 1.
        tab.timePicker.setCurrentHour(6);
        tab.getView().findViewById(R.id.titlebar_right_layout).performClick();
        assertTrue(lamp.await(() -> Arrays.equals(new byte[]{(byte) 0x86, 6, 30, 2}, lamp.written("5203"))));
    }

    @Test
    public void alarmSavedFromARecreatedViewTakesThatViewsDays() {
        link(new byte[]{0, 0});
        lamp.answer("5203", new byte[]{0, 7, 30, 1});
        ClockWakeFragment tab = tab(R.id.button_state3, ClockWakeFragment.class);
        // Detaching and attaching the fragment rebuilds its view, so the checkbox found through
        // getView() below is a new one.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commit();
        shadowOf(Looper.getMainLooper()).idle();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lamp.await(() -> !tab.loadingDialog.isShowing()));

        ((CheckBox) tab.getView().findViewById(R.id.checkbox_monday)).setChecked(true);
        tab.getView().findViewById(R.id.titlebar_right_layout).performClick();
        // Monday alone gives day byte 2, bit 1, the same bit the first checkbox showed for 0x82;
        // saving must use the rebuilt view's boxes.
        assertTrue(lamp.await(() -> Arrays.equals(new byte[]{2, 7, 30, 1}, lamp.written("5203"))));
    }

    @Test
    public void passwordSwitchSetsAndCancelsThePassword() {
        SettingFragment tab = settings(new byte[]{0, 0});
        lamp.answer("5005", new byte[]{0, 1}); // the lamp's state once the password is set

        tab.getView().findViewById(R.id.device_password).performClick();
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ext_password)).setText("1234");
        dialog.findViewById(R.id.password_confirm).performClick();
        // The set has worked once LampUtils.passwordSet is true and the dialog has closed; the
        // last 5005 write is op 1 with the new password.
        assertTrue(lamp.await(() -> LampUtils.passwordSet && !dialog.isShowing()));
        assertArrayEquals(frame(1, "1234"), lamp.written("5005"));

        // The switch is now on, so the same click cancels, sending op 2 with the typed password.
        tab.getView().findViewById(R.id.device_password).performClick();
        PasswordDialog cancel = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.ext_password)).setText("1234");
        cancel.findViewById(R.id.password_confirm).performClick();
        assertTrue(lamp.await(() -> Arrays.equals(frame(2, "1234"), lamp.written("5005"))));
    }

    private EditPasswordDialog changePassword(String old) {
        // Opens the settings tab with the lamp reporting a password, so lay_edit opens the change
        // dialog; the new password is typed twice.
        SettingFragment tab = settings(new byte[]{0, 1});
        tab.getView().findViewById(R.id.lay_edit).performClick();
        EditPasswordDialog dialog = (EditPasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ext_password_before)).setText(old);
        ((EditText) dialog.findViewById(R.id.ext_password_now)).setText("1234");
        ((EditText) dialog.findViewById(R.id.ext_password_now2)).setText("1234");
        return dialog;
    }

    @Test
    public void changedPasswordIsVerifiedSetAndStored() {
        EditPasswordDialog dialog = changePassword("0123");

        dialog.findViewById(R.id.password_confirm).performClick();

        // The new password is stored locally, and the last 5005 frame is the op 1 set; the old
        // password "0123" matched the one stored in setUp.
        assertTrue(lamp.await(() -> "1234".equals(Settings.getSettings().password)));
        assertArrayEquals(frame(1, "1234"), lamp.written("5005"));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        EditPasswordDialog dialog = changePassword("9999");
        // The lamp refuses. The last frame is the op 0 verify with "9999", so no set frame was
        // sent, and the stored password stays "0123".
        lamp.answer("5005", new byte[]{1, 1});

        dialog.findViewById(R.id.password_confirm).performClick();

        String refused = host.getString(R.string.lamp_info_password_verify_failure);
        assertTrue(lamp.await(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        assertArrayEquals(frame(0, "9999"), lamp.written("5005"));
        assertEquals("0123", Settings.getSettings().password);
    }

    @Test
    public void newPasswordLongerThanEightBytesGoesOutAsItsFirstEight() {
        EditPasswordDialog dialog = changePassword("0123");
        ((EditText) dialog.findViewById(R.id.ext_password_now)).setText("123456789");
        ((EditText) dialog.findViewById(R.id.ext_password_now2)).setText("123456789");

        dialog.findViewById(R.id.password_confirm).performClick();

        // Nine digits are cut to their first eight, which fill bytes 2 to 9 of the frame.
        assertTrue(lamp.await(() -> Arrays.equals(frame(1, "12345678"), lamp.written("5005"))));
    }

    @Test
    public void daysLeftWordingAndOrder() throws Exception {
        // Inserted out of order and with no lamp. The list must sort them A, B, C by days left,
        // with 0 reading today, 1 reading tomorrow and the others reading the remaining wording.
        DbUtils.insert(Arrays.asList(birthdayIn(10, "C"), birthdayIn(1, "B"), birthdayIn(0, "A")));
        host = Robolectric.setupActivity(IntelligentlampActivity.class);

        BirthdayAlertFragment tab = tab(R.id.button_state2, BirthdayAlertFragment.class);

        ListView list = (ListView) tab.getView().findViewById(R.id.birthday_list);
        String[] words = new String[3];
        for (int i = 0; i < 3; i++) {
            SlideItem item = (SlideItem) list.getAdapter().getItem(i);
            words[i] = item.getName() + " " + item.getRemainDay() + " " + item.getRemainType();
        }
        String days = " " + host.getString(R.string.lamp_birthday) + " ";
        assertArrayEquals(new String[]{
                "A 0" + days + host.getString(R.string.lamp_birthday_today),
                "B 1" + days + host.getString(R.string.lamp_birthday_tomorrow),
                "C 10" + days + host.getString(R.string.lamp_birthday_others)}, words);
    }

    @Test
    public void daysLeftCountCalendarDaysAcrossASpringForward() throws Exception {
        // A zone whose clocks go forward an hour two days from now, and back 200 days from now.
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // SimpleTimeZone with day-of-week 0 uses the exact day of month. Raw offset 0 matches the
        // UTC calendar, so the switch falls at 02:00 local on the date two days ahead.
        start.add(Calendar.DAY_OF_MONTH, 2);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 198);
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone(0, "Spring", start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0,
                2 * 3600000, end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), 0, 2 * 3600000));
        try {
            // The birthday five days ahead lies past the switch, so local midnights five days
            // apart are only 119 hours apart, yet the list must still read 5.
            DbUtils.insert(Arrays.asList(birthdayIn(5, "D")));
            host = Robolectric.setupActivity(IntelligentlampActivity.class);

            BirthdayAlertFragment tab = tab(R.id.button_state2, BirthdayAlertFragment.class);

            ListView list = (ListView) tab.getView().findViewById(R.id.birthday_list);
            assertEquals("5 " + host.getString(R.string.lamp_birthday), ((SlideItem) list.getAdapter().getItem(0)).getRemainDay());
        } finally {
            // The default zone is global to the JVM, so it is put back even when the assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }
}
