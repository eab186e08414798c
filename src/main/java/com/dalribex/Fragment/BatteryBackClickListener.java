/*
 * Click listener that calls finish() on the Battery_activity given to its constructor, closing
 * that screen from any view it is set on.
 */
package com.dalribex.Fragment;

import android.view.View;

//点击“返回”按钮，退回到上一个页面
class BatteryBackClickListener implements View.OnClickListener{
    private final Battery_activity activity;

    BatteryBackClickListener(Battery_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
