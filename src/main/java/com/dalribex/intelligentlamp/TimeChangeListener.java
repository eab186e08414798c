/*
 * Copies each picked time into the birthday being edited, with the hour in 24-hour form (0 to 23)
 * and the minute as given.
 */
package com.dalribex.intelligentlamp;

import android.widget.TimePicker;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    final LampBirthdayAdd owner;

    TimeChangeListener(final LampBirthdayAdd birthdayAdd) {
        owner = birthdayAdd;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        owner.mBirthday.hour = hourOfDay;
        owner.mBirthday.minute = minute;
    }
}
