/*
 * Turns a click on one of ModeFragment's pattern tiles into a scene selection. It first sets the
 * static LampUtils.heartbeatEnabled flag, which is shared beyond this fragment, and then the
 * switch picks the tile by view id. The fragment's sceneIndex field and its sendSpeedCommand and
 * animatePatternNN methods are used directly, so this class must stay in the same package as
 * ModeFragment.
 */
package com.dalribex.Fragment;

import android.view.View;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;

class PatternSelectClickListener implements  View.OnClickListener{
    /**
     * Fragment that owns the tiles; every case writes its sceneIndex and calls its methods.
     */
    private final ModeFragment fragment;

    PatternSelectClickListener(ModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is set before the switch, so it becomes true on every click, whether or not a case
        // matches the id.
        LampUtils.heartbeatEnabled = true;
        // Each case writes sceneIndex, then calls sendSpeedCommand, then starts that tile's
        // animation. Keep this order in every case. An id with no case, such as a pattern 06 tile,
        // changes only heartbeatEnabled.
        switch (v.getId()) {
            case R.id.linearlayout_frsc_pattern_01:
                // The value written is the number in the layout id, not the tile's position, so
                // the handled values run 1–5, 7–12 and 20.
                fragment.sceneIndex = 1;
                fragment.sendSpeedCommand();
                fragment.animatePattern01();
                break;
            case R.id.linearlayout_frsc_pattern_02:
                fragment.sceneIndex = 2;
                fragment.sendSpeedCommand();
                fragment.animatePattern02();
                break;
            case R.id.linearlayout_frsc_pattern_03:
                fragment.sceneIndex = 3;
                fragment.sendSpeedCommand();
                fragment.animatePattern03();
                break;
            case R.id.linearlayout_frsc_pattern_04:
                fragment.sceneIndex = 4;
                fragment.sendSpeedCommand();
                fragment.animatePattern04();
                break;
            case R.id.linearlayout_frsc_pattern_05:
                fragment.sceneIndex = 5;
                fragment.sendSpeedCommand();
                fragment.animatePattern05();
                break;
            case R.id.linearlayout_frsc_pattern_07:
                fragment.sceneIndex = 7;
                fragment.sendSpeedCommand();
                fragment.animatePattern07();
                break;
            case R.id.linearlayout_frsc_pattern_08:
                fragment.sceneIndex = 8;
                fragment.sendSpeedCommand();
                fragment.animatePattern08();
                break;
            case R.id.linearlayout_frsc_pattern_09:
                fragment.sceneIndex = 9;
                fragment.sendSpeedCommand();
                fragment.animatePattern09();
                break;
            case R.id.linearlayout_frsc_pattern_10:
                fragment.sceneIndex = 10;
                fragment.sendSpeedCommand();
                fragment.animatePattern10();
                break;
            case R.id.linearlayout_frsc_pattern_11:
                fragment.sceneIndex = 11;
                fragment.sendSpeedCommand();
                fragment.animatePattern11();
                break;
            case R.id.linearlayout_frsc_pattern_12:
                fragment.sceneIndex = 12;
                fragment.sendSpeedCommand();
                fragment.animatePattern12();
                break;
            // This jumps from 12 to 20. A click on tile 20 leaves sceneIndex at 20, with no values
            // in between.
            case R.id.linearlayout_frsc_pattern_20:
                fragment.sceneIndex = 20;
                fragment.sendSpeedCommand();
                fragment.animatePattern20();
                break;
        }
    }
}
