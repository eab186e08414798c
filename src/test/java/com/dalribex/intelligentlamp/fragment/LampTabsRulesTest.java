package com.dalribex.intelligentlamp.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.dalribex.R;
import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.base.SlideItem;
import com.dalribex.intelligentlamp.db.DbUtils;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;
import com.dalribex.intelligentlamp.dialog.EditPasswordDialog;
import com.dalribex.intelligentlamp.fragment.base.FragmentCallback;
import com.dalribex.intelligentlamp.lamp.LampUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LampTabsRulesTest {

    /** Hosts one tab and keeps the frames it writes. */
    public static class Host extends FragmentActivity implements FragmentCallback {
        final List<String> writes = new ArrayList<>();
        public void onUpdateRequested() {}
        public boolean connectDevice(String id) { return true; }
        public boolean sendData(String uuid, byte[] data) { writes.add(uuid + Arrays.toString(data)); return true; }
        public void onDataReceived(byte[] data) {}
        public void setBusy(boolean busy) {}
        public void setEnabled(boolean enabled) {}
    }

    private Host host;

    @Before
    public void setUp() {
        LampUtils.connectionState = 10;
        Settings.setSetting("updatebirthday", true);
        host = Robolectric.setupActivity(Host.class);
    }

    private <T extends Fragment> T show(T fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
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
    public void daysLeftWordingAndOrder() throws Exception {
        DbUtils.insert(Arrays.asList(birthdayIn(10, "C"), birthdayIn(1, "B"), birthdayIn(0, "A")));

        BirthdayAlertFragment tab = show(new BirthdayAlertFragment());

        ListView list = (ListView) tab.getView().findViewById(R.id.birthday_list);
        String[] words = new String[3];
        for (int i = 0; i < 3; i++) {
            SlideItem item = (SlideItem) list.getAdapter().getItem(i);
            words[i] = item.getName() + " " + item.getRemainDay() + " " + item.getRemainType();
        }
        assertArrayEquals(new String[]{
                "A 0 " + host.getString(R.string.lamp_birthday) + " " + host.getString(R.string.lamp_birthday_today),
                "B 1 " + host.getString(R.string.lamp_birthday) + " " + host.getString(R.string.lamp_birthday_tomorrow),
                "C 10 " + host.getString(R.string.lamp_birthday) + " " + host.getString(R.string.lamp_birthday_others)},
                words);
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        LampUtils.alarmEnabled = true;
        SettingFragment tab = show(new SettingFragment());
        tab.getView().findViewById(R.id.lay_edit).performClick();
        EditPasswordDialog dialog = (EditPasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ext_password_before)).setText("9999");
        ((EditText) dialog.findViewById(R.id.ext_password_now)).setText("1234");
        ((EditText) dialog.findViewById(R.id.ext_password_now2)).setText("1234");
        host.writes.clear();

        dialog.findViewById(R.id.password_confirm).performClick();
        host.sendBroadcast(new Intent("ACTION_DATA_READ").putExtra("uuid", "5005")
                .putExtra("data", new byte[]{1, 1}));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("5005[0, 4, 57, 57, 57, 57, 0, 0, 0, 0]"), host.writes);
        assertEquals(host.getString(R.string.lamp_info_password_verify_failure), ShadowToast.getTextOfLatestToast());
        assertEquals("0123", Settings.getSettings().password);
    }
}
