/*
 * Checks the scene tab's pages and the custom-mode editor by clicking real views and comparing the
 * frames the lamp receives, read as lamps.written(0), which returns the latest write to the only
 * lamp. Modes are stored in LampSettings before the page opens, so the grid is built from them.
 * The editor is built by hand from the intent the main activity started, because Robolectric
 * records started activities instead of launching them. Its results are fed back with
 * receiveResult.
 */
package com.dalribex.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalribex.ColorBlock;
import com.dalribex.CustomMode;
import com.dalribex.CustomModeActivity;
import com.dalribex.LampSettings;
import com.dalribex.R;
import com.dalribex.bluetooth.LampLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class SceneTest extends MainScreen {
    private static final byte[] HEADER = {0x45, 0x58, 0x43};
    /**
     * Sends only a down event two pixels inside the ring's right edge at half its height, and the
     * frames after it carry FF 00 00 in the colour bytes. The ring must have a size first, which
     * is why callers idle the looper before touching.
     */
    private static void touchRingAtRed(View ring) {
        ring.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                ring.getWidth() - 2, ring.getHeight() / 2f, 0));
    }

    private static void storeMode(int speed) {
        storeMode(speed, 0xFFFF0000);
    }

    private static void storeMode(int speed, int firstColour) {
        // Sixteen blocks: only the first is flagged true and carries firstColour, and the rest are
        // false with 0x55FFFFFF. The one-argument overload makes the first block 0xFFFF0000.
        LinkedList blocks = new LinkedList();
        for (int i = 0; i < 16; i++) {
            blocks.add(new ColorBlock(i == 0, i == 0 ? firstColour : 0x55FFFFFF));
        }
        // Stored before scenePage runs, so the grid reads this list; with speed 80 the sent frame
        // has 80 at index 73.
        LampSettings.customModes.add(new CustomMode("Party", true, blocks, 1, speed));
        LampSettings.saveCustomModes();
    }

    private View scenePage() {
        tab(R.id.MyBottemCheckinBtn);
        // The scene tab holds a nested fragment, and the tests need the inner one's view.
        return activity.sceneFragment.sceneFragment.getView();
    }

    /** The editor as the scene tab's "+" opens it. */
    private CustomModeActivity newModeEditor() {
        scenePage();
        ViewGroup titleBar = activity.sceneFragment.titleBar;
        // The title bar's last child is the "+" button.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        // peek leaves the started intent queued, so a later getNextStartedActivityForResult can
        // still take it and hand the editor's result back.
        return Robolectric.buildActivity(CustomModeActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
    }

    private String saveRefused(String name) {
        CustomModeActivity editor = newModeEditor();
        ((EditText) editor.findViewById(R.id.id_btn_name)).setText(name);
        editor.findViewById(R.id.id_btn_save).performClick();
        assertFalse(editor.isFinishing());
        assertEquals(0, LampSettings.customModes.size());
        // The toast uses a custom layout whose second child holds the message text.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void presetTileSendsItsRowAndASavedColourChangesIt() {
        View page = scenePage();
        View tile = page.findViewById(R.id.linearlayout_pattern_02);
        tile.performClick();
        // A plain click sends the tile's preset row, with FF A4 12 at indices 7 to 9.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 9, 1, 0, 0, (byte) 0xFF, (byte) 0xA4, 0x12, 0, 1}, lamps.written(0));

        tile.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out so the ring has a size before it is touched.
        LampLink.idle();
        touchRingAtRed(dialog.findViewById(R.id.colorpicker_dynamicfragment));
        // The touch alone already sends red to the lamp, before anything is saved.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 9, 1, 0, 0, (byte) 0xFF, 0, 0, 0, 1}, lamps.written(0));
        ((SeekBar) dialog.findViewById(R.id.SeekBar_colorpickerdialog)).setProgress(100);
        dialog.findViewById(R.id.choosecolor_save).performClick();

        tile.performClick();
        // After saving, the tile's own click sends the saved colour. The seek bar at 100 shows up
        // as 254 at index 10, where the preset had 0.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 9, 1, 0, 0, (byte) 0xFF, 0, 0, (byte) 254, 1}, lamps.written(0));
    }

    @Test
    public void customModeInTheGridSendsItsFrame() {
        storeMode(80);
        storeMode(90);
        GridView grid = scenePage().findViewById(R.id.id_gridview);
        // Mode 0 was stored with speed 80 and first colour 0xFFFF0000. These appear as the last
        // byte and as FF 00 00 at indices 9 to 11.
        grid.performItemClick(null, 0, 0);
        byte[] frame = lamps.written(0);
        assertEquals(74, frame.length);
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 71, 4, 0, 1, 1, 1, (byte) 0xFF, 0, 0, 0},
                Arrays.copyOf(frame, 13));
        assertEquals(1, frame[72]);
        assertEquals(80, frame[73]);

        // The row's own send button picks its mode by position, so row 1 sends the second mode's
        // speed of 90.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_btn_custommode_list_send).performClick();
        LampLink.idle();
        assertEquals(90, lamps.written(0)[73]);
    }

    @Test
    public void aRowRedrawnAfterADeleteShowsAndSendsItsNewMode() {
        storeMode(80);
        storeMode(90, 0xFF00FF00);
        GridView grid = scenePage().findViewById(R.id.id_gridview);
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.id_btn_custommode_list_delete).performClick();
        // Passing the old row as the recycled view checks that the adapter rebinds it to the mode
        // now at position 0, the green one with speed 90. It must not keep the deleted mode's
        // colours or send target.
        row = grid.getAdapter().getView(0, row, grid);
        GridView colours = row.findViewById(R.id.id_gv_custommodelist);
        View cell = colours.getAdapter().getView(0, null, colours);
        assertEquals(0xFF00FF00, ((ColorDrawable) cell.findViewById(R.id.id_tv_custommode_list_item_gridview)
                .getBackground()).getColor());
        row.findViewById(R.id.id_btn_custommode_list_send).performClick();
        LampLink.idle();
        assertEquals(90, lamps.written(0)[73]);
    }

    @Test
    public void patternTileAndSpeedChangeSendThePatternFrame() {
        scenePage();
        // The title bar's right control switches to the pattern page.
        activity.sceneFragment.titleBar.getTitleRight().performClick();
        LampLink.idle();
        View page = activity.sceneFragment.modeFragment.getView();
        page.findViewById(R.id.linearlayout_frsc_pattern_04).performClick();
        // Tile 04 puts 4 at index 6 and the default speed 80 at index 7.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 7, 3, 0, 4, 80, 1, 1}, lamps.written(0));
        ((SeekBar) page.findViewById(R.id.id_sb_speed)).setProgress(120);
        // Moving the seek bar resends at once, with only the speed byte changed.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 7, 3, 0, 4, 120, 1, 1}, lamps.written(0));
    }

    @Test
    public void editorPreviewsSavesEditsAndDeletesAMode() {
        CustomModeActivity editor = newModeEditor();
        editor.findViewById(R.id.id_tbtn_openclose).performClick();
        LampLink.idle();
        // No colour has been chosen yet, so the preview frame has 0 at index 6. The second click
        // toggles the preview back.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 71, 4, 0, 0, 1}, Arrays.copyOf(lamps.written(0), 8));
        editor.findViewById(R.id.id_tbtn_openclose).performClick();

        GridView cells = editor.findViewById(R.id.id_gv_custommode);
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        LampLink.idle();
        touchRingAtRed(picker.findViewById(R.id.color_colorpicker_dialog));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LampLink.idle();
        // After the picker's OK, index 6 becomes 1 and the first cell's red appears at indices 9
        // to 11.
        assertArrayEquals(new byte[]{0x45, 0x58, 0x43, 71, 4, 0, 1, 1, 1, (byte) 0xFF, 0, 0},
                Arrays.copyOf(lamps.written(0), 12));
        ((EditText) editor.findViewById(R.id.id_btn_name)).setText("Party");
        editor.findViewById(R.id.id_btn_save).performClick();
        assertTrue(editor.isFinishing());

        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands the editor's OK back to the main activity, which must reload the stored modes for
        // the grid to show one.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        LampLink.idle();
        GridView grid = activity.sceneFragment.sceneFragment.getView().findViewById(R.id.id_gridview);
        assertEquals(1, grid.getCount());

        // A long press opens the editor on an existing mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        editor = Robolectric.buildActivity(CustomModeActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.id_btn_name)).setText("Calm");
        editor.findViewById(R.id.id_btn_save).performClick();
        // Saving an edited mode replaces it, so the count stays at one and the stored copy has the
        // new name.
        assertEquals(1, LampSettings.customModes.size());
        assertEquals("Calm", ((CustomMode) LampSettings.loadCustomModes().get(0)).getName());

        // A fresh editor built from the same intent opens the same mode again, this time for
        // deletion.
        editor = Robolectric.buildActivity(CustomModeActivity.class, edit).setup().get();
        editor.findViewById(R.id.custmode_delete).performClick();
        assertEquals(0, LampSettings.loadCustomModes().size());
    }

    @Test
    public void editorRefusesAnEmptyName() {
        assertEquals(activity.getString(R.string.message_null), saveRefused(""));
    }

    @Test
    public void editorRefusesANameOverThirtyCharacters() {
        // The name is 31 characters, one over the limit.
        assertEquals(activity.getString(R.string.message_length), saveRefused("abcdefghijklmnopqrstuvwxyz01234"));
    }

    @Test
    public void editorRefusesANewModeWithoutAColour() {
        // A valid name is still refused while no cell has been coloured.
        assertEquals(activity.getString(R.string.pls_select_color), saveRefused("Party"));
    }
}
