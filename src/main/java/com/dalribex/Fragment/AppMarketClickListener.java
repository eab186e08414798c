/*
 * Sends an ACTION_VIEW intent for a fixed app-store web address, so the system picks which
 * installed app shows it; if no app can, startActivity throws ActivityNotFoundException.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AppMarketClickListener implements View.OnClickListener {
    final MineFragment mineFragment;

    AppMarketClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("http://apk.hiapk.com/appinfo/com.dalribex/1");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mineFragment.startActivity(it);
    }
}
