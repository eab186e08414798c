/*
 * Feeds SoundMainActivity a fixed microphone signal through Robolectric's AudioRecord shadow. It
 * checks that the activity's own audio work sends the lamp a frame and raises the level of its
 * talkLog drawable. The test polls because that work runs off the test thread, and tearDown closes
 * the link.
 */
package com.dalribex.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.dalribex.bluetooth.LampLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class SoundMainActivityTest {
    private LampLink lamp;

    @After
    public void tearDown() {
        lamp.close();
    }

    @Test
    public void loudVaryingSoundSetsHighLevelAndSendsRedFrame() throws InterruptedException {
        // Alternating signs with magnitudes of 50 and 100 levels: all in the high band, variance 625.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    // Over each run of four samples the values are +12750, -12750, +25500, -25500.
                    data[offset + i] = (short) ((i % 2 == 0 ? 1 : -1) * (i % 4 < 2 ? 12750 : 25500));
                }
                return size;
            }
        });
        lamp = LampLink.connect("00:11:22:33:44:01");
        ActivityController<SoundMainActivity> controller =
                Robolectric.buildActivity(SoundMainActivity.class).setup();
        // Polls up to 250 times at 20 ms, about five seconds, until the lamp's first write
        // arrives.
        for (int i = 0; i < 250 && lamp.written(0) == null; i++) {
            Thread.sleep(20);
            LampLink.idle();
        }
        // The lifecycle is run through to destroy before the assertions, so a failure while
        // tearing down also fails this test.
        controller.pause().stop().destroy();

        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 0x07, 0x02, 0x00, (byte) 0xFF, 0x00, 0x00, 0x00},
                lamp.written(0));
        // Only a lower bound of 10 on the drawable level is asserted.
        assertTrue(controller.get().talkLog.getDrawable().getLevel() >= 10);
    }
}
