/*
 * Opens the Aboutus screen when its row on the more page is tapped, building an explicit intent
 * from the fragment's stored context.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.view.View;

import com.dalribex.Aboutus;

class AboutUsClickListener implements View.OnClickListener {
    final MineFragment mineFragment;

    AboutUsClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mineFragment.context, Aboutus.class);
        mineFragment.startActivity(intent);
    }
}
