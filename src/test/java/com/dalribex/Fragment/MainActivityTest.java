/*
 * Drives the main screen through its tabs, home pages and menu rows, using activity, lamps, tab
 * and waitFor from MainScreen. It checks the frames written to lamp 0, the screens started and the
 * dialogs shown. Colour frames share a three-byte header. From the expected values, indices 7 to 9
 * carry the colour's three channels, index 10 the slider level, and the last byte 1 for on and 0
 * for off. So LampUtils.defaultColor 0xFF102030 yields 0x10, 0x20, 0x30.
 */
package com.dalribex.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalribex.Aboutus;
import com.dalribex.R;
import com.dalribex.ShakeActivity;
import com.dalribex.bluetooth.LampLink;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.music.MusicActivity;
import com.dalribex.robatee.IatDemo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainScreen {
    @After
    public void tearDown() {
        // callMonitorEnabled is static and outlives a single test, and the call-monitor test flips
        // it, so it is set back to true after each test.
        LampUtils.callMonitorEnabled = true;
    }

    /**
     * Each call takes the next intent off the shadow's queue, so calls match clicks in order.
     */
    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Same depth-first search by exact text as in the about-screen test; it returns null when no
     * TextView matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hostBindsTheLinkAndToastsTheFirstLampsState() {
        // The link the test holds must be the very object the activity controls the lamp through.
        assertSame(lamps.link, activity.deviceControl);
        // After this broadcast and an idle, the latest toast's view must hold the connect_one
        // text.
        activity.sendBroadcast(new Intent("BLE1YES"));
        LampLink.idle();
        View toast = ShadowToast.getLatestToast().getView();
        assertTrue(withText(toast, activity.getString(R.string.connect_one)) != null);
    }

    @Test
    public void sceneTabShowsItsPageAndHighlightsItself() {
        // Tapping the tab shows the scene page, hides home and colours the tab's text #42cc6c.
        tab(R.id.MyBottemCheckinBtn);
        assertTrue(activity.sceneFragment.isVisible() && activity.homeFragment.isHidden());
        assertEquals(Color.parseColor("#42cc6c"), activity.sceneTxt.getCurrentTextColor());
    }

    @Test
    public void colourPickedOnTheRingReachesTheLamp() throws InterruptedException {
        final ColorLightFragment page = activity.homeFragment.circleFragment;
        // waitFor polls until the page sets readyFlag, and only then is the ring touched.
        waitFor(() -> page.readyFlag);
        View ring = page.colorPicker;
        // A down event 2 px inside the right edge at half height is expected to send 0xFF at index
        // 7 and zero at 8 and 9.
        ring.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                ring.getWidth() - 2, ring.getHeight() / 2f, 0));
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 9, 1, 0, 0, (byte) 0xFF, 0, 0, 0, 1}, lamps.written(0));
    }

    @Test
    public void brightnessSliderReachesTheLamp() throws InterruptedException {
        // The middle title opens the brightness page, which must fire its timer before the slider
        // is moved.
        activity.homeFragment.titleBar.getTitleMiddle().performClick();
        LampLink.idle();
        final BrightnessFragment page = activity.homeFragment.brightnessFragment;
        waitFor(() -> page.timerFired);
        ((SeekBar) page.getView().findViewById(R.id.SeekBar_lighting)).setProgress(50);
        // Progress 50 is expected to go out as 127 at index 10, with zero colour bytes.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 9, 1, 0, 0, 0, 0, 0, 127, 1}, lamps.written(0));
        // Colour, then Brightness again: the title resends the level that the slider still shows.
        activity.homeFragment.titleBar.getTitleLeft().performClick();
        activity.homeFragment.titleBar.getTitleMiddle().performClick();
        LampLink.idle();
        // The slider keeps its progress across the switch to Colour and back.
        assertEquals(50, ((SeekBar) page.getView().findViewById(R.id.SeekBar_lighting)).getProgress());
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 9, 1, 0, 0, 0, 0, 0, 127, 1}, lamps.written(0));
    }

    /** Gives the page a new view on the same instance, as the fragment manager does on detach and attach. */
    private void renew(Fragment page) {
        // commit only schedules the transaction. The looper is idled after each one, so the detach
        // has run before the attach is queued.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commit();
        LampLink.idle();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commit();
        LampLink.idle();
    }

    @Test
    public void colourAndBrightnessPagesSendFromANewViewAndStopTickingWhenRemoved() throws InterruptedException {
        final ColorLightFragment colour = activity.homeFragment.circleFragment;
        // The colour page is renewed before the touch, so the frame below proves the new view
        // still sends.
        renew(colour);
        waitFor(() -> colour.readyFlag);
        View ring = colour.colorPicker;
        ring.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                ring.getWidth() - 2, ring.getHeight() / 2f, 0));
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 9, 1, 0, 0, (byte) 0xFF, 0, 0, 0, 1}, lamps.written(0));

        activity.homeFragment.titleBar.getTitleMiddle().performClick();
        LampLink.idle();
        final BrightnessFragment brightness = activity.homeFragment.brightnessFragment;
        // The brightness page is renewed too, and it must tick again on its new view before its
        // slider is moved.
        renew(brightness);
        waitFor(() -> brightness.timerFired);
        ((SeekBar) brightness.getView().findViewById(R.id.SeekBar_lighting)).setProgress(50);
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 9, 1, 0, 0, 0, 0, 0, 127, 1}, lamps.written(0));

        // Removing both pages should stop their periodic work.
        activity.getSupportFragmentManager().beginTransaction().remove(colour).remove(brightness).commit();
        LampLink.idle();
        // The flags are cleared after removal, so any tick in the next 200 ms would set one again
        // and fail the check.
        colour.readyFlag = false;
        brightness.timerFired = false;
        Thread.sleep(200);
        assertFalse(colour.readyFlag || brightness.timerFired);
    }

    @Test
    public void lightingPageSendsFromANewViewAndItsOldSenderEnds() throws InterruptedException {
        // The default colour is set before the lighting page opens, so its on frame carries 0x10,
        // 0x20, 0x30.
        LampUtils.defaultColor = 0xFF102030;
        activity.homeFragment.titleBar.getTitleRight().performClick();
        LampLink.idle();
        LightingFragment page = activity.homeFragment.lightingFragment;
        // The sender thread of the first view is kept so the test can see it end once the view is
        // renewed.
        Thread sender = page.commandThread;
        renew(page);
        // Waits at most one second for that thread to finish.
        sender.join(1000);
        assertFalse(sender.isAlive());
        page.getView().findViewById(R.id.openlight).performClick();
        final byte[] on = {0x45, 0x58, 0x43, 9, 1, 0, 0, 0x10, 0x20, 0x30, 0, 1};
        // The frame is sent from another thread, so the test polls until it appears before
        // asserting.
        waitFor(() -> Arrays.equals(on, lamps.written(0)));
        assertArrayEquals(on, lamps.written(0));
    }

    @Test
    public void colourPageOnANewViewShowsNewTitlePagesInIt() {
        NewsFatherFragment home = activity.homeFragment;
        home.titleBar.getTitleMiddle().performClick();
        LampLink.idle();
        Fragment oldColour = home.circleFragment;
        Fragment oldBrightness = home.brightnessFragment;
        // Renewing the parent must drop its child pages. A title click afterwards must add a fresh
        // brightness page whose view lies inside the parent's new view.
        renew(home);
        assertFalse(oldColour.isAdded() || oldBrightness.isAdded());
        home.titleBar.getTitleMiddle().performClick();
        LampLink.idle();
        View page = home.brightnessFragment.getView();
        // Climbs parents until it reaches the home view or runs out; page ends null if the
        // brightness view is not inside it.
        while (page != null && page != home.getView()) {
            page = (View) page.getParent();
        }
        assertSame(home.getView(), page);
    }

    @Test
    public void openAndCloseImagesTurnTheLampOnAndOff() throws InterruptedException {
        LampUtils.defaultColor = 0xFF102030;
        activity.homeFragment.titleBar.getTitleRight().performClick();
        LampLink.idle();
        View page = activity.homeFragment.lightingFragment.getView();
        page.findViewById(R.id.openlight).performClick();
        final byte[] on = {0x45, 0x58, 0x43, 9, 1, 0, 0, 0x10, 0x20, 0x30, 0, 1};
        waitFor(() -> Arrays.equals(on, lamps.written(0)));
        assertArrayEquals(on, lamps.written(0));
        page.findViewById(R.id.closelight).performClick();
        // The off frame zeros indices 7 to 11: colour, level and the switch byte.
        final byte[] off = {0x45, 0x58, 0x43, 9, 1, 0, 0, 0, 0, 0, 0, 0};
        waitFor(() -> Arrays.equals(off, lamps.written(0)));
        assertArrayEquals(off, lamps.written(0));
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        // The rows below live on the tab opened here.
        tab(R.id.MyBottemTuanBtn);
        activity.findViewById(R.id.linear_yaoyao).performClick();
        assertEquals(ShakeActivity.class.getName(), started());
        activity.findViewById(R.id.linear_music).performClick();
        assertEquals(MusicActivity.class.getName(), started());
        activity.findViewById(R.id.linear_sound).performClick();
        assertEquals(SoundMainActivity.class.getName(), started());
        activity.findViewById(R.id.linear_voice).performClick();
        assertEquals(IatDemo.class.getName(), started());
        activity.findViewById(R.id.linear_awat).performClick();
        // The awat row opens a dialog rather than a screen, and it must show ok_message.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.ok_message)) != null);
    }

    @Test
    public void mineRowsSyncTheTimeAndOpenTheirScreensAndPages() {
        tab(R.id.MyBottemMoreBtn);
        activity.findViewById(R.id.linearlayout_timer).performClick();
        // Only the first six bytes are compared; the rest of the frame is left unchecked.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 0x10, 7, 0}, Arrays.copyOf(lamps.written(0), 6));
        assertEquals(Timer.class.getName(), started());
        activity.findViewById(R.id.linearlayout_battery).performClick();
        assertEquals(Battery_activity.class.getName(), started());
        activity.findViewById(R.id.linearlayout_myEXC).performClick();
        assertEquals(Aboutus.class.getName(), started());
        activity.findViewById(R.id.linearlayout_jdmall).performClick();
        // This row opens a web address given as intent data.
        assertEquals("http://store-one.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.linearlayout_excphone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The phone row asks first. Confirming starts ACTION_DIAL with the service number, which
        // only opens the dialer with the number filled in.
        withText(dialog.getWindow().getDecorView(), activity.getString(R.string.confirm)).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.service_phone_number), dial.getDataString());
    }

    @Test
    public void timerAndBatteryRowsOpenTheirScreensBeforeTheLinkIsHandedOver() {
        // With deviceControl null the timer and battery rows must still open their screens; no
        // frame is checked here.
        activity.deviceControl = null;
        tab(R.id.MyBottemMoreBtn);
        activity.findViewById(R.id.linearlayout_timer).performClick();
        assertEquals(Timer.class.getName(), started());
        activity.findViewById(R.id.linearlayout_battery).performClick();
        assertEquals(Battery_activity.class.getName(), started());
    }

    @Test
    public void callMonitorSwitchDecidesWhetherARingingCallFlashesTheLamp() {
        tab(R.id.MyBottemMoreBtn);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        View callSwitch = activity.findViewById(R.id.phone_switch);
        // The first click is expected to turn call monitoring off.
        callSwitch.performClick();
        byte[] before = lamps.written(0);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // An unchanged last frame shows that ringing wrote nothing while monitoring was off.
        assertTrue(Arrays.equals(before, lamps.written(0)));
        // The call goes back to idle before the switch is turned on again, so the next ringing is
        // a fresh transition.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        callSwitch.performClick();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Ringing writes index 5 as 1 and going idle writes it as 0, with index 4 as 5 in both.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 5, 5, 1, 0, 0}, lamps.written(0));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 5, 5, 0, 0, 0}, lamps.written(0));
    }
}
