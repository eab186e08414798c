/*
 * Click handler for the main menu's shake row; it starts ShakeActivity using the context the menu
 * fragment stored in onCreateView.
 */
package com.dalribex.Fragment;

import android.content.Intent;
import android.view.View;

import com.dalribex.ShakeActivity;

class ShakeClickListener implements View.OnClickListener{

    final MainMenuFragment menuFragment;

    ShakeClickListener(MainMenuFragment mainMenuFragment)
    {
        this.menuFragment=mainMenuFragment;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(menuFragment.context,
                ShakeActivity.class);

        menuFragment.startActivity(intent);
    }
}
