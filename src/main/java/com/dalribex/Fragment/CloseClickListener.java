/*
 * Closes the owning SoundMainActivity by calling finish when the bound view is clicked.
 */
package com.dalribex.Fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SoundMainActivity activity;

    CloseClickListener(SoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
