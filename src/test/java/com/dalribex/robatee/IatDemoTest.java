/*
 * Drives the voice-command screen. Each test sets the text the recogniser returns with
 * SpeechRecognizer.setHeardText, taps the recognise button, and checks the frame written to the
 * lamp link opened in setUp(). setUp() connects the link before building IatDemo and idles
 * afterwards, so the screen's bind to the link has been answered. frame() builds the expected
 * 12-byte command, and the tests set the static LampUtils.defaultColor and LampUtils.mode to
 * choose the state the screen starts from.
 */
package com.dalribex.robatee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.widget.EditText;

import com.dalribex.R;
import com.dalribex.bluetooth.LampLink;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IatDemoTest {
    private LampLink lamp;
    private IatDemo activity;

    @Before
    public void setUp() {
        lamp = LampLink.connect("00:11:22:33:44:01");
        activity = Robolectric.setupActivity(IatDemo.class);
        LampLink.idle();
    }

    @After
    public void tearDown() {
        lamp.close();
    }

    private byte[] say(String text) {
        SpeechRecognizer.setHeardText(text);
        activity.findViewById(R.id.iat_recognize).performClick();
        return lamp.written(0);
    }

    /**
     * Bytes 7 to 9 carry r, g and b and byte 10 the mode; the other bytes are the same in every
     * frame here.
     */
    private static byte[] frame(int r, int g, int b, int mode) {
        return new byte[]{0x45, 0x58, 0x43, 0x09, 0x01, 0, 0, (byte) r, (byte) g, (byte) b, (byte) mode, 0x01};
    }

    @Test
    public void turnOnAndColoursThroughTheDialogSendFrames() {
        // The colour int splits as alpha, red, green and blue, so 0xFF102030 gives 0x10, 0x20,
        // 0x30 in the frame; alpha is not sent.
        LampUtils.defaultColor = 0xFF102030;
        LampUtils.mode = 100;
        assertArrayEquals(frame(0x10, 0x20, 0x30, 100), say("turn on"));
        // The heard text also shows in the text box.
        assertEquals("turn on", ((EditText) activity.findViewById(R.id.iat_text)).getText().toString());
        assertArrayEquals(frame(0, 0, 0xFF, 0), say("make it blue"));
        // Sky blue is tried after blue, so its keywords must not contain blue's.
        assertArrayEquals(frame(0xF0, 0xFF, 0xFF, 0), say("天空"));
    }

    @Test
    public void commandHeardBeforeTheLampLinkIsBoundIsDropped() {
        // created, its bind to the lamp link not yet answered
        IatDemo early = Robolectric.buildActivity(IatDemo.class).create().get();
        SpeechRecognizer.setHeardText("turn on");
        early.findViewById(R.id.iat_recognize).performClick();
        assertEquals("turn on", ((EditText) early.findViewById(R.id.iat_text)).getText().toString());
        // The text was shown, yet nothing reached the link.
        assertNull(lamp.written(0));
    }

    @Test
    public void brighterAndDarkerStopAtTheirBounds() {
        LampUtils.mode = 200;
        // From 200, brighter stops at 255 and goes no further.
        assertArrayEquals(frame(0, 0, 0, 255), say("brighter"));
        LampUtils.mode = 30;
        // From 30, darker stops at 0.
        assertArrayEquals(frame(0, 0, 0, 0), say("darker"));
    }

    @Test
    public void recogniserErrorIsShownAsToast() {
        // commit() writes false under the show-dialog key at once, so the setting is already
        // stored when the click reads it.
        activity.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE).edit()
                .putBoolean(activity.getString(R.string.pref_key_iat_show), false).commit();
        activity.findViewById(R.id.iat_recognize).performClick();
        assertEquals("No speech was heard (error 10118)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsKeepTheEndpointTimesInRange() {
        activity.findViewById(R.id.image_iat_set).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        IatSettings settings = Robolectric.buildActivity(IatSettings.class, started).setup().get();
        EditText vadBos = ((EditTextPreference) settings.findPreference("iat_vadbos_preference")).getEditText();
        // 20000 is cut back to 10000, the top of the range, and the toast names that limit.
        vadBos.setText("20000");
        assertEquals("10000", vadBos.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10000"));
    }
}
