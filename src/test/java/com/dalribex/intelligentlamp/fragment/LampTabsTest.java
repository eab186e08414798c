package com.dalribex.intelligentlamp.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.dalribex.R;
import com.dalribex.intelligentlamp.LampBirthdayAdd;
import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.base.SlideItem;
import com.dalribex.intelligentlamp.db.DbUtils;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;
import com.dalribex.intelligentlamp.dialog.EditPasswordDialog;
import com.dalribex.intelligentlamp.dialog.PasswordDialog;
import com.dalribex.intelligentlamp.fragment.base.FragmentCallback;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.services.DeviceControlAll;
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

/**
 * The birthday and settings tabs on a host that hands their callbacks to the table-lamp link as
 * IntelligentlampActivity does (which waits for the colour tab to build).
 */
@RunWith(RobolectricTestRunner.class)
public class LampTabsTest {

    public static class Host extends FragmentActivity implements FragmentCallback {
        DeviceControlAll link;
        public void onUpdateRequested() {}
        public boolean connectDevice(String id) { return link != null && link.queueRead(id); }
        public boolean sendData(String uuid, byte[] data) { return link != null && link.queueWrite(uuid, data); }
        public void onDataReceived(byte[] data) {}
        public void setBusy(boolean busy) {}
        public void setEnabled(boolean enabled) {}
    }

    private ActivityController<Host> controller;
    private Host host;
    private TableLamp lamp;

    @Before
    public void setUp() {
        LampUtils.colorTemp = 1;
        LampUtils.lastCommand = -1;
        Settings.setSetting("updatebirthday", true);
        Settings.setSetting("password", "0123");
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
    }

    @After
    public void tearDown() {
        if (lamp != null) lamp.close();
    }

    /** The lamp, with its 5005 answer, linked and past the handshake. */
    private void link(byte[] passwordState) {
        lamp = new TableLamp("smartlamp");
        lamp.answer("5005", passwordState);
        host.link = lamp.serve(host);
        lamp.connect();
        assertTrue(lamp.await(() -> !lamp.heard("service_get_birthday").isEmpty()));
    }

    private <T extends Fragment> T show(T fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static byte[] frame(int op, String password) {
        byte[] frame = new byte[10];
        frame[0] = (byte) op;
        frame[1] = (byte) password.length();
        System.arraycopy(password.getBytes(StandardCharsets.UTF_8), 0, frame, 2, password.length());
        return frame;
    }

    private static BirthdayEntity birthdayIn(int days, String name) {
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
        BirthdayAlertFragment tab = show(new BirthdayAlertFragment());

        tab.getView().findViewById(R.id.titlebar_right_layout).performClick();
        LampBirthdayAdd form = Robolectric.buildActivity(LampBirthdayAdd.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.edit_name)).setText("Ann");
        form.findViewById(R.id.add_right_layout).performClick();
        controller.pause().resume();

        BirthdayEntity saved = (BirthdayEntity) DbUtils.queryAll(BirthdayEntity.class).get(0);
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
        birthday.number = 3;
        DbUtils.insert(Arrays.asList(birthday));
        BirthdayAlertFragment tab = show(new BirthdayAlertFragment());
        ListView list = (ListView) tab.getView().findViewById(R.id.birthday_list);

        list.getAdapter().getView(0, null, list).findViewById(R.id.holder).performClick();

        assertTrue(lamp.await(() -> Arrays.equals(new byte[20], lamp.written("5213"))));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void lockSwitchWritesTheLock() {
        link(new byte[]{0, 0});
        SettingFragment tab = show(new SettingFragment());

        tab.getView().findViewById(R.id.device_lock).performClick();

        assertTrue(lamp.await(() -> Arrays.equals(new byte[]{1, 0}, lamp.written("5004"))));
    }

    @Test
    public void passwordSwitchSetsAndCancelsThePassword() {
        link(new byte[]{0, 0});
        SettingFragment tab = show(new SettingFragment());
        assertTrue(lamp.await(() -> lamp.heard("ACTION_DATA_READ").size() >= 2));

        tab.getView().findViewById(R.id.device_password).performClick();
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ext_password)).setText("1234");
        dialog.findViewById(R.id.password_confirm).performClick();
        assertTrue(lamp.await(() -> Arrays.equals(frame(1, "1234"), lamp.written("5005"))));
        lamp.answer("5005", new byte[]{0, 1});
        assertTrue(lamp.await(() -> LampUtils.alarmEnabled && !dialog.isShowing()));

        tab.getView().findViewById(R.id.device_password).performClick();
        PasswordDialog cancel = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.ext_password)).setText("1234");
        cancel.findViewById(R.id.password_confirm).performClick();
        assertTrue(lamp.await(() -> Arrays.equals(frame(2, "1234"), lamp.written("5005"))));
    }

    private EditPasswordDialog changePassword(String old) {
        link(new byte[]{0, 1});
        SettingFragment tab = show(new SettingFragment());
        assertTrue(lamp.await(() -> LampUtils.alarmEnabled));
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

        assertTrue(lamp.await(() -> "1234".equals(Settings.getSettings().password)));
        assertArrayEquals(frame(1, "1234"), lamp.written("5005"));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        EditPasswordDialog dialog = changePassword("9999");
        lamp.answer("5005", new byte[]{1, 1});

        dialog.findViewById(R.id.password_confirm).performClick();

        String refused = host.getString(R.string.lamp_info_password_verify_failure);
        assertTrue(lamp.await(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        assertArrayEquals(frame(0, "9999"), lamp.written("5005"));
        assertEquals("0123", Settings.getSettings().password);
    }

    @Test
    public void daysLeftWordingAndOrder() throws Exception {
        DbUtils.insert(Arrays.asList(birthdayIn(10, "C"), birthdayIn(1, "B"), birthdayIn(0, "A")));

        BirthdayAlertFragment tab = show(new BirthdayAlertFragment());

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
}
