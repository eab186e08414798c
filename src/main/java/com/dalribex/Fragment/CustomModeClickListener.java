/*
 * Starts CustomModeActivity to add a new custom mode seeded with default colour blocks, and asks
 * for a result with request code 5.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalribex.ColorBlock;
import com.dalribex.CustomMode;
import com.dalribex.CustomModeActivity;
import com.dalribex.R;

import java.util.LinkedList;

class CustomModeClickListener implements View.OnClickListener {
    final SceneFragment sceneFragment;

    CustomModeClickListener(SceneFragment sceneFragment) {
        this.sceneFragment = sceneFragment;
    }

    @Override
    public void onClick(View buttonRight) {
        String modeName = sceneFragment.getString(R.string.custom_mode);
        LinkedList<ColorBlock> colors = new LinkedList<ColorBlock>();
        // Sixteen identical default blocks form the starting grid of the new mode.
        for (int i = 0; i < 16; i++) {
            colors.add(new ColorBlock(false, 0x55ffffff));
        }
        CustomMode mode = new CustomMode(modeName, false, colors, 0, 80);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CustomModeActivity.EXTRA_CUSTOM_MODE, mode);
        bundle.putBoolean(CustomModeActivity.EXTRA_ADD_EDIT, true);
        bundle.putInt(CustomModeActivity.EXTRA_CUSTOM_MODE_INDEX, -1);
        bundle.putString("delete", "no");
        intent.setClass(sceneFragment.context, CustomModeActivity.class);
        intent.putExtras(bundle);
        // Request code 5 must match the case in SceneFragment.onActivityResult, which puts the
        // scene child back into the container on RESULT_OK.
        sceneFragment.startActivityForResult(intent, 5);
    }
}
