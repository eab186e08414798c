/*
 * Builds activities through Robolectric from real intents: the launcher intent the package manager
 * returns, then whatever the splash starts. launch() turns an intent's component class name into a
 * set-up activity, awaitStarted() polls the shadow activity's queue of started activities, and
 * collectTexts() walks the visible view tree for the printed report. everyDeclaredActivityOpens()
 * reads the manifest's activity list and builds, then tears down, each activity after connecting a
 * LampLink and serving a TableLamp, so screens that bind a lamp link get an answer.
 */
package com.dalribex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.Fragment.MainActivity;
import com.dalribex.ColorBlock;
import com.dalribex.CustomMode;
import com.dalribex.CustomModeActivity;
import com.dalribex.R;
import com.dalribex.bluetooth.LampLink;
import com.dalribex.intelligentlamp.IntelligentlampActivity;
import com.dalribex.intelligentlamp.device_choose;
import com.dalribex.intelligentlamp.services.TableLamp;

import org.junit.Test;

import java.util.LinkedList;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does: the launcher that the manifest names, then the screen it opens
 * once the splash has passed. `mvn -q test -Dtest=AppStartTest#start` prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * asSubclass throws ClassCastException if the named class is not an Activity; setup() takes
     * the activity through create, start and resume.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Polls every 50 ms until SystemClock.uptimeMillis passes a deadline 10000 ms ahead; null
        // means nothing was started in that time.
        for (long end = SystemClock.uptimeMillis() + 10000; SystemClock.uptimeMillis() < end; ) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden or gone view ends the walk for its whole subtree, so no text under it is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text goes on its own indented line after the class name.
            out.append("\n  ").append(((TextView) view).getText());
        }
        // The loop condition also guards the cast, so a leaf view runs zero rounds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static Activity startApp() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(launcher);
        Intent next = awaitStarted(splash);
        // A null from awaitStarted fails here with a message rather than later with a null
        // pointer.
        assertNotNull("the splash opened no screen", next);
        return launch(next);
    }

    @Test
    public void start() throws Exception {
        Activity screen = startApp();
        StringBuilder texts = new StringBuilder(screen.getClass().getName());
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println(texts);
        // The screen after the splash must be the device chooser.
        assertEquals(device_choose.class, screen.getClass());
    }

    @Test
    public void chooserRowsOpenTheirHosts() throws Exception {
        Activity chooser = startApp();
        // The started-activity queue is read right after each tap, so the two starts are checked
        // in order.
        chooser.findViewById(R.id.layout_table_lamp).performClick();
        assertEquals(IntelligentlampActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        chooser.findViewById(R.id.layout_elight).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // The screens that bind a lamp link get one: the e-light link and the table-lamp link.
        LampLink lamp = LampLink.connect("00:11:22:33:44:66");
        android.app.Application app = RuntimeEnvironment.getApplication();
        TableLamp tableLamp = new TableLamp("smartlamp");
        tableLamp.serve(app);
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Each intent names only the class, with no action or data, as a bare explicit start.
            Intent intent = new Intent().setClassName(app, info.name);
            if (info.name.equals(CustomModeActivity.class.getName())) {
                // The scene tab always hands the editor a mode: here a new one, as its "+" does.
                LinkedList<ColorBlock> colors = new LinkedList<ColorBlock>();
                for (int i = 0; i < 16; i++) {
                    // Sixteen identical blocks fill the new mode's colour list.
                    colors.add(new ColorBlock(false, 0x55ffffff));
                }
                intent.putExtra(CustomModeActivity.EXTRA_CUSTOM_MODE, new CustomMode("new", false, colors, 0, 80));
            }
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            assertNotNull(info.name, screen.get().getWindow().getDecorView());
            // Each screen is paused, stopped and destroyed before the next is built, so only one
            // is alive at a time.
            screen.pause().stop().destroy();
        }
        lamp.close();
        tableLamp.close();
    }
}
