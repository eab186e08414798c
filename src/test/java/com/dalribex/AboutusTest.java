/*
 * Follows the about screen's linear_weixin row into excweixinActivity, then presses its
 * save-picture button. It checks that a JPEG row was inserted into the external images table, that
 * picture bytes were written and that the screen finishes. Robolectric's ShadowContentResolver
 * records the insert and feeds the written bytes into a buffer.
 */
package com.dalribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AboutusTest {

    @Test
    public void weixinRowOpensTheQrScreenWhoseSaveStoresThePictureInTheGallery() {
        // setup runs the activity through create, start and resume, so the rows are laid out and
        // clickable.
        Aboutus about = Robolectric.buildActivity(Aboutus.class).setup().get();
        about.findViewById(R.id.linear_weixin).performClick();
        // The click only records an intent, which is read back here and used to build the next
        // screen.
        Intent qr = shadowOf(about).getNextStartedActivity();
        assertEquals(excweixinActivity.class.getName(), qr.getComponent().getClassName());

        excweixinActivity screen = Robolectric.buildActivity(excweixinActivity.class, qr).setup().get();
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The test expects the first insert to come back as row 1 of the external images URI, so
        // the stream the screen opens on that URI is this buffer.
        resolver.registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved);
        // The button is found by its text under exit_weixin, and performClick runs the handler the
        // layout names.
        withText(screen.findViewById(R.id.exit_weixin), screen.getString(R.string.main_save_picture)).performClick();

        // The first recorded insert must carry the JPEG MIME type.
        assertEquals("image/jpeg", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(saved.size() > 0);
        assertTrue(screen.isFinishing());
    }

    /** The view showing the given text (the layout wires the buttons with android:onClick). */
    private static View withText(View view, String text) {
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth-first over children. A view that is not a ViewGroup ends the loop at
        // once, and null comes back when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
