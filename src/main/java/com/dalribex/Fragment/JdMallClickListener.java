/*
 * Opens a fixed web shop address through an ACTION_VIEW intent, leaving the choice of app to the
 * system; startActivity throws if no app can handle it.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class JdMallClickListener implements View.OnClickListener {
    final MineFragment mineFragment;

    JdMallClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("http://store-one.example/");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mineFragment.startActivity(it);
    }
}
