/*
 * Keeps the day picker valid when the month changes and writes the month and day into the birthday
 * being edited.
 */
package com.dalribex.intelligentlamp;

import android.widget.NumberPicker;

class MonthChangeListener implements NumberPicker.OnValueChangeListener {
    final LampBirthdayAdd owner;

    MonthChangeListener(final LampBirthdayAdd birthdayAdd) {
        owner = birthdayAdd;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int max = owner.daysInMonth(newVal);
        // The day is clamped before it is read back, so if daysInMonth returns 30 while the picker
        // shows 31, the stored day becomes 30.
        if (owner.dayPicker.getValue() > max) {
            owner.dayPicker.setValue(max);
        }
        owner.dayPicker.setMaxValue(owner.daysInMonth(newVal));
        owner.mBirthday.month = newVal;
        owner.mBirthday.day = owner.dayPicker.getValue();
    }
}
