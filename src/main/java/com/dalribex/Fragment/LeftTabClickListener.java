/*
 * Switches the scene page to its left tab. It restyles both title tabs and replaces the shared
 * container with the fragment's sceneFragment child, without adding a back-stack entry.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.dalribex.R;

class LeftTabClickListener implements View.OnClickListener {
    final SceneFragment sceneFragment;

    LeftTabClickListener(SceneFragment sceneFragment) {
        this.sceneFragment = sceneFragment;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // A disabled left tab is already the selected one, so a repeat tap does nothing. Enabling
        // the right tab lets RightTabClickListener act next.
        if (sceneFragment.titleBar.getTitleLeft().isEnabled()) {
            sceneFragment.titleBar.getTitleLeft().setEnabled(false);
            sceneFragment.titleBar.getTitleRight().setEnabled(true);
            sceneFragment.titleBar.getTitleLeft().setBackgroundResource(R.drawable.left_selected);
            sceneFragment.titleBar.getTitleLeft().setTextColor(Color.parseColor("#49d072"));
            sceneFragment.titleBar.getTitleRight().setBackgroundResource(R.drawable.right_normal);
            sceneFragment.titleBar.getTitleRight().setTextColor(Color.parseColor("#ffffff"));
            // The shared transaction field gets a fresh transaction each time, because a committed
            // FragmentTransaction cannot be reused.
            sceneFragment.transaction = sceneFragment.fragmentManager.beginTransaction();
            sceneFragment.transaction.replace(R.id.scence_fat_fragment, sceneFragment.sceneFragment);
            sceneFragment.transaction.commit();
        }
    }
}
