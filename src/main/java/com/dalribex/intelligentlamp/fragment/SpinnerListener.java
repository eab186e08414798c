/*
 * Serves as the music spinner's selection listener and acts on neither callback; buildMorningData
 * reads the chosen position when the alarm is saved.
 */
package com.dalribex.intelligentlamp.fragment;

import android.view.View;
import android.widget.AdapterView;

class SpinnerListener implements AdapterView.OnItemSelectedListener {
    final ClockWakeFragment owner;

    SpinnerListener(ClockWakeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
}
