/*
 * Handles the four bottom tabs of MainActivity. Each tap first calls updateBottomIcons, then gives
 * the tapped tab its pressed icon and green text, creates that tab's fragment on first use and
 * hands it to switchFragment. Later taps reuse the same instance held on the activity, so the
 * fragment keeps its state. Taps from views with any other id do nothing.
 */
package com.dalribex.Fragment;

import android.graphics.Color;
import android.view.View;

import com.dalribex.R;
import com.dalribex.intelligentlamp.lamp.LampUtils;

class BottomTabClickListener implements android.view.View.OnClickListener {
    BottomTabClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.MyBottemSearchBtn:
            // updateBottomIcons runs first in every case; the tapped tab's icon and colour are set
            // after it.
            activity.updateBottomIcons();
            activity.homeImg.setImageResource(R.drawable.main_index_search_pressed);
            // Color.parseColor reads the #RRGGBB form, giving the same green for every tab.
            activity.homeTxt.setTextColor(Color.parseColor("#42cc6c"));
            // The instance lives in an activity field, so it is created only once per activity.
            if(activity.homeFragment == null)
                activity.homeFragment = new NewsFatherFragment();
            activity.switchFragment(activity.homeFragment);
            break;
        case R.id.MyBottemCheckinBtn:
            activity.updateBottomIcons();
            activity.sceneImg.setImageResource(R.drawable.main_index_checkin_pressed);
            activity.sceneTxt.setTextColor(Color.parseColor("#42cc6c"));
            // Only this tab sets heartbeatEnabled to true. The title listeners in NewsFatherFragment
            // set it back to false.
            LampUtils.heartbeatEnabled = true;
            if(activity.sceneFragment == null)
                activity.sceneFragment = new SceneFragment();
            activity.switchFragment(activity.sceneFragment);
            break;
        case R.id.MyBottemTuanBtn:
            activity.updateBottomIcons();
            activity.menuImg.setImageResource(R.drawable.main_index_tuan_pressed);
            activity.menuTxt.setTextColor(Color.parseColor("#42cc6c"));
            if(activity.menuFragment == null)
                activity.menuFragment = new MainMenuFragment();
            activity.switchFragment(activity.menuFragment);
            break;
        case R.id.MyBottemMoreBtn:
            activity.updateBottomIcons();
            activity.moreImg.setImageResource(R.drawable.main_index_more_pressed);
            activity.moreTxt.setTextColor(Color.parseColor("#42cc6c"));
            if(activity.mineFragment == null)
                activity.mineFragment = new MineFragment();
            activity.switchFragment(activity.mineFragment);
            break;
        }
    }

    final MainActivity activity;
}
