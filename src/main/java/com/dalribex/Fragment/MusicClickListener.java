/*
 * Click handler for the main menu's music row; it starts MusicActivity through the menu fragment's
 * context, which is set once the fragment's view is created.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.view.View;

import com.dalribex.music.MusicActivity;

class MusicClickListener implements View.OnClickListener {

    final MainMenuFragment menuFragment;

    MusicClickListener(MainMenuFragment mainMenuFragment) {

        this.menuFragment = mainMenuFragment;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(menuFragment.context,
                MusicActivity.class);

        menuFragment.startActivity(intent);
    }
}
