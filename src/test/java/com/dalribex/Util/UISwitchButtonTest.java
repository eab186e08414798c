/*
 * Checks UISwitchButton's two ways of changing state. setCheckedWithoutlistener moves the checked
 * state without calling the listener, while a click toggles the state and calls the listener once.
 */
package com.dalribex.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UISwitchButtonTest {

    @Test
    public void setCheckedWithoutlistenerSkipsListenerWhileClickCallsIt() {
        UISwitchButton button = new UISwitchButton(RuntimeEnvironment.getApplication(), null);
        // A one-element array lets the anonymous listener count its calls.
        final int[] calls = {0};
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calls[0]++;
            }
        });

        button.setCheckedWithoutlistener(true);
        assertTrue(button.isChecked());
        assertEquals(0, calls[0]);

        button.performClick();
        // The click toggles from the true set above back to false.
        assertFalse(button.isChecked());
        assertEquals(1, calls[0]);
    }
}
