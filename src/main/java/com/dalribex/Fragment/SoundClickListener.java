/*
 * Click handler for the main menu's sound row; it starts SoundMainActivity, which is not imported
 * and so resolves from this same package.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.view.View;

class SoundClickListener implements View.OnClickListener {

    final MainMenuFragment menuFragment;

    SoundClickListener(MainMenuFragment mainMenuFragment)
    {
        this.menuFragment=mainMenuFragment;

    }

    @Override
    public void onClick(View view) {


        Intent intent = new Intent(menuFragment.context,
                SoundMainActivity.class);
        menuFragment.startActivity(intent);


    }
}
