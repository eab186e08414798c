/*
 * Gives the main-screen Robolectric tests a shared fixture. Before each test it connects a test
 * lamp link, then builds and resumes MainActivity with one lamp in its "items" extra. After each
 * test it destroys the activity, closes the link and resets the static connected flag. Subclasses
 * move between pages with tab, read what the lamp received from lamps, and poll slower pages with
 * waitFor.
 */
package com.dalribex.Fragment;

import android.content.Intent;

import com.dalribex.LampSettings;
import com.dalribex.bluetooth.LampLink;
import com.dalribex.data.model.BluetoothDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Opens MainActivity as the scan screen's Connect does, with one lamp on the link; closes it after each test. */
abstract class MainScreen {
    static final String LAMP = "00:11:22:33:44:01";
    LampLink lamps;
    MainActivity activity;
    private ActivityController<MainActivity> screen;

    @Before
    public void open() {
        lamps = LampLink.connect(LAMP);
        // Cleared so no preferences object left by an earlier test carries into this one.
        LampSettings.prefs = null;
        ArrayList items = new ArrayList();
        items.add(new BluetoothDeviceInfo("EXC-Lamp", LAMP, true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("items", items);
        screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = screen.get();
        LampLink.idle();
    }

    @After
    public void close() {
        screen.destroy();
        lamps.close();
        // Reset because the flag is static and would otherwise outlive the destroyed activity into
        // the next test.
        MainActivity.connected = false;
    }

    void tab(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted before the caller inspects the page.
        LampLink.idle();
    }

    /** Waits (up to 3 s) for the pages' own timers and threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 150 polls of 20 ms even if done is still false, without failing, so
        // callers must assert the condition themselves.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            LampLink.idle();
        }
    }
}
