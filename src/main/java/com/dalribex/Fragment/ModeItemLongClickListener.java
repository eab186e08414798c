/*
 * Builds an intent for CustomModeActivity that carries the mode at the pressed position, an edit
 * flag, the index and a delete marker. It starts the activity with request code 5, so the
 * fragment's onActivityResult receives the outcome under that code.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalribex.CustomMode;
import com.dalribex.CustomModeActivity;
import com.dalribex.LampSettings;

/**
 * A long press on a custom mode opens the editor on that mode, with its delete button shown.
 */
class ModeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DynamicModeFragment fragment;

    ModeItemLongClickListener(DynamicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), CustomModeActivity.class);
        // The position indexes LampSettings.customModes directly, so the grid must list the modes
        // in the same order.
        intent.putExtra(CustomModeActivity.EXTRA_CUSTOM_MODE, (CustomMode) LampSettings.customModes.get(position));
        intent.putExtra(CustomModeActivity.EXTRA_ADD_EDIT, false);
        intent.putExtra(CustomModeActivity.EXTRA_CUSTOM_MODE_INDEX, position);
        intent.putExtra("delete", "yes");
        fragment.startActivityForResult(intent, 5);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
