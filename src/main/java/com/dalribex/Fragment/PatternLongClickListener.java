/*
 * Maps a long press on one of the twelve pattern tiles to the fragment's colour dialog for that
 * tile's number, from 1 to 12. It uses the same id-to-number table as PatternClickListener, so the
 * two must change together.
 */
package com.dalribex.Fragment;

import android.view.View;

import com.dalribex.R;

/**
 * A long press on a tile opens the colour dialog for its light2 row.
 */
class PatternLongClickListener implements View.OnLongClickListener {
    /**
     * Only showColorPickerDialog is called on this fragment.
     */
    final DynamicModeFragment fragment;

    PatternLongClickListener(DynamicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // A view whose id is not one of the twelve tile ids matches no case, and no dialog opens.
        switch (v.getId()) {
        case R.id.linearlayout_pattern_01: fragment.showColorPickerDialog(1); break;
        case R.id.linearlayout_pattern_02: fragment.showColorPickerDialog(2); break;
        case R.id.linearlayout_pattern_03: fragment.showColorPickerDialog(3); break;
        case R.id.linearlayout_pattern_04: fragment.showColorPickerDialog(4); break;
        case R.id.linearlayout_pattern_05: fragment.showColorPickerDialog(5); break;
        case R.id.linearlayout_pattern_06: fragment.showColorPickerDialog(6); break;
        case R.id.linearlayout_pattern_07: fragment.showColorPickerDialog(7); break;
        case R.id.linearlayout_pattern_08: fragment.showColorPickerDialog(8); break;
        case R.id.linearlayout_pattern_09: fragment.showColorPickerDialog(9); break;
        case R.id.linearlayout_pattern_10: fragment.showColorPickerDialog(10); break;
        case R.id.linearlayout_pattern_11: fragment.showColorPickerDialog(11); break;
        case R.id.linearlayout_pattern_12: fragment.showColorPickerDialog(12); break;
        }
        // Returning true for every view, matched or not, tells Android the long press was handled.
        // As a result no click follows it and no context menu opens.
        return true;
    }
}
