/*
 * Switches the scene page to its right tab. It restyles both title tabs and replaces the shared
 * container with the modeFragment child, recording the change on the back stack.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.dalribex.R;

class RightTabClickListener implements View.OnClickListener {
    final SceneFragment sceneFragment;

    RightTabClickListener(SceneFragment sceneFragment) {
        this.sceneFragment = sceneFragment;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // A disabled right tab is the selected one, so a repeat tap does nothing. Re-enabling the
        // left tab lets LeftTabClickListener act next.
        if (sceneFragment.titleBar.getTitleRight().isEnabled()) {
            sceneFragment.titleBar.getTitleRight().setEnabled(false);
            sceneFragment.titleBar.getTitleLeft().setEnabled(true);
            sceneFragment.titleBar.getTitleLeft().setBackgroundResource(R.drawable.left_normal);
            sceneFragment.titleBar.getTitleLeft().setTextColor(Color.parseColor("#FFFFFF"));
            sceneFragment.titleBar.getTitleRight().setBackgroundResource(R.drawable.right_selected);
            sceneFragment.titleBar.getTitleRight().setTextColor(Color.parseColor("#49d072"));
            sceneFragment.transaction = sceneFragment.fragmentManager.beginTransaction();
            sceneFragment.transaction.replace(R.id.scence_fat_fragment, sceneFragment.modeFragment);

            // Unlike the left tab, this swap is added to the back stack, so pressing Back reverses
            // the replace.
            sceneFragment.transaction.addToBackStack(null);
            sceneFragment.transaction.commit();
        }
    }
}
