/*
 * Copies each new value of the day picker straight into the birthday being edited in
 * LampBirthdayAdd, with no range check of its own.
 */
package com.dalribex.intelligentlamp;

import android.widget.NumberPicker;

class DayChangeListener implements NumberPicker.OnValueChangeListener {
    final LampBirthdayAdd owner;

    DayChangeListener(LampBirthdayAdd birthdayAdd) {
        owner = birthdayAdd;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        owner.mBirthday.day = newVal;
    }
}
