/*
 * Forwards taps on the title bar's right button to the fragment's notifyHostUpdate and holds no
 * other state.
 */
package com.dalribex.Fragment;

import android.view.View;

class TitleBarRightButtonClickListener implements View.OnClickListener {
    public void onClick(View view) {
        fragment.notifyHostUpdate();
    }
    
    TitleBarRightButtonClickListener(NewsFatherFragment newsFatherFragment){
        fragment = newsFatherFragment;
    }
    
    final NewsFatherFragment fragment;
}
