/*
 * Routes a tap on any of the twelve pattern tiles to the fragment. The tile's view id picks a
 * number from 1 to 12, and that number goes first to loadLight and then to the matching
 * animatePatternNN call. The listener keeps no per-tile state, so one instance can serve all
 * twelve tiles.
 */
package com.dalribex.Fragment;

import android.view.View;

import com.dalribex.R;

/**
 * A tile tap sends the colour stored in its light2 row and pulses the tile.
 */
class PatternClickListener implements View.OnClickListener {
    /**
     * Every case calls into this fragment, which holds both the light rows and the tile views.
     */
    final DynamicModeFragment fragment;

    PatternClickListener(DynamicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A view whose id is not one of the twelve tile ids matches no case, so the tap does
        // nothing.
        switch (v.getId()) {
        case R.id.linearlayout_pattern_01:
            // Numbers are 1-based: tile 01 gives 1 and tile 12 gives 12. A new tile needs its own
            // case here, with a number that agrees with PatternLongClickListener.
            fragment.loadLight(1);
            // loadLight runs before the animation call in every case, so setting up the pulse
            // cannot delay the start of the send.
            fragment.animatePattern01();
            break;
        case R.id.linearlayout_pattern_02:
            fragment.loadLight(2);
            fragment.animatePattern02();
            break;
        case R.id.linearlayout_pattern_03:
            fragment.loadLight(3);
            fragment.animatePattern03();
            break;
        case R.id.linearlayout_pattern_04:
            fragment.loadLight(4);
            fragment.animatePattern04();
            break;
        case R.id.linearlayout_pattern_05:
            fragment.loadLight(5);
            fragment.animatePattern05();
            break;
        case R.id.linearlayout_pattern_06:
            fragment.loadLight(6);
            fragment.animatePattern06();
            break;
        case R.id.linearlayout_pattern_07:
            fragment.loadLight(7);
            fragment.animatePattern07();
            break;
        case R.id.linearlayout_pattern_08:
            fragment.loadLight(8);
            fragment.animatePattern08();
            break;
        case R.id.linearlayout_pattern_09:
            fragment.loadLight(9);
            fragment.animatePattern09();
            break;
        case R.id.linearlayout_pattern_10:
            fragment.loadLight(10);
            fragment.animatePattern10();
            break;
        case R.id.linearlayout_pattern_11:
            fragment.loadLight(11);
            fragment.animatePattern11();
            break;
        case R.id.linearlayout_pattern_12:
            fragment.loadLight(12);
            fragment.animatePattern12();
            break;
        }
    }
}
