/*
 * Checks LampBirthdayAdd's save button. With no name it shows a toast, stays open and stores
 * nothing. With a name it stores the chosen month and day and finishes, after the day picker has
 * been limited to the length of the month.
 */
package com.dalribex.intelligentlamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.NumberPicker;

import com.dalribex.R;
import com.dalribex.intelligentlamp.db.DbUtils;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LampBirthdayAddTest {

    @Test
    public void saveWithEmptyNameShowsToastAndKeepsForm() {
        LampBirthdayAdd form = Robolectric.setupActivity(LampBirthdayAdd.class);

        form.findViewById(R.id.add_right_layout).performClick();

        assertEquals(form.getString(R.string.name_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(DbUtils.queryAll(BirthdayEntity.class).isEmpty());
    }

    @Test
    public void februaryCapsTheDayAt28() {
        LampBirthdayAdd form = Robolectric.setupActivity(LampBirthdayAdd.class);
        NumberPicker month = (NumberPicker) form.findViewById(R.id.numberPicker1);
        NumberPicker day = (NumberPicker) form.findViewById(R.id.numberPicker2);
        // NumberPicker.setValue does not call the change listener, so each change is followed by a
        // direct call to the listener the shadow recorded, with the old and new values.
        month.setValue(1);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 12, 1);
        // Day 31 is picked in January first, so moving to February has to lower it.
        day.setValue(31);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 1, 31);

        month.setValue(2);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 1, 2);
        ((EditText) form.findViewById(R.id.edit_name)).setText("Ann");
        form.findViewById(R.id.add_right_layout).performClick();

        // Both the picker's limit and the stored day are 28, and the month is stored as 2, the
        // picker value itself.
        assertEquals(28, day.getMaxValue());
        List saved = DbUtils.queryAll(BirthdayEntity.class);
        assertEquals(2, ((BirthdayEntity) saved.get(0)).month);
        assertEquals(28, ((BirthdayEntity) saved.get(0)).day);
        assertTrue(form.isFinishing());
    }
}
