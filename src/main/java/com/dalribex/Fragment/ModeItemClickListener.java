/*
 * Passes the tapped adapter position straight to selectMode as the mode index. This is the same
 * index that ModeItemLongClickListener uses on LampSettings.customModes.
 */
package com.dalribex.Fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a custom mode in the grid sends that mode to the lamps.
 */
class ModeItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicModeFragment fragment;

    ModeItemClickListener(DynamicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectMode(position);
    }
}
