package com.dalribex.Fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dalribex.R;
import com.dalribex.SysApplication;
import com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment;

/**
 * Hosts three child fragments in R.id.child_fragment: color, brightness and lighting. The left,
 * middle and right titles switch between them.
 */
public class NewsFatherFragment extends BaseCallbackFragment {
    private Context context;
    private View rootView;
    private RelativeLayout canvasLayout;
    private Fragment currentFragment;
    ColorLightFragment circleFragment;
    BrightnessFragment brightnessFragment;
    LightingFragment lightingFragment;
    TitleBarView titleBar;

    private void initViews() {
        titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
        canvasLayout = (RelativeLayout) rootView.findViewById(R.id.rl_canvers);
        this.addChildFragment();
    }

    /**
     * Must run before any switchFragment call, because switchFragment passes currentFragment to
     * its transaction. A re-created view first removes the children held in the old one, so the
     * titles add them afresh.
     */
    private void addChildFragment() {
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        for (Fragment child : new Fragment[]{circleFragment, brightnessFragment, lightingFragment}) {
            if (child != null) {
                transaction.remove(child);
            }
        }
        brightnessFragment = null;
        lightingFragment = null;
        circleFragment = new ColorLightFragment();
        transaction.add(R.id.child_fragment, circleFragment);
        currentFragment = circleFragment;
        transaction.commit();
    }

    private void setupTitleBar() {
        titleBar.setViewsVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        titleBar.setBtnRight(R.string.connect);
        titleBar.setBtnRightOnclickListener(new TitleBarRightButtonClickListener(this));
        titleBar.setTitleLeft(R.string.circle);
        titleBar.setTitleMiddle(R.string.connect_lights);
        titleBar.setTitleRight(R.string.lights_switch);
        titleBar.getTitleLeft().setOnClickListener(new TitleLeftClickListener(this));

        titleBar.getTitleRight().setOnClickListener(new TitleRightClickListener(this));

        titleBar.getTitleMiddle().setOnClickListener(new TitleMiddleClickListener(this));
        // If the left title is enabled, this runs TitleLeftClickListener. circleFragment is
        // already current, so no switch happens, but the default color frame is sent.
        titleBar.getTitleLeft().performClick();
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS, leaving other window flags as they are.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = this.getActivity();
        // Runs on every onCreateView, not once per fragment.
        SysApplication.getInstance().addActivity(this.getActivity());
        rootView = inflater.inflate(R.layout.fragment_news_father, null);
        initViews();
        // 半透明实现
        if(Build.VERSION.SDK_INT >= 19){
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig config = new com.andexert.library.StatusBarConfig(getActivity());
            config.setTranslucentStatus(true);
            config.setStatusBarColor(R.color.menu_title_selectcolor);
            com.andexert.library.StatusBarInsets insets = config.build();
            titleBar.setPadding(0, insets.getTopInset(), 0, insets.getBottomInset());
        }
        // Below API 19 one value pads both top and bottom.
        if(Build.VERSION.SDK_INT < 19){
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig config = new com.andexert.library.StatusBarConfig(getActivity());
            config.setTranslucentStatus(true);
            config.setStatusBarColor(R.color.menu_title_selectcolor);
            config.build();
            int statusBarHeight = com.andexert.library.DimenUtil.dpToPx(context, 0.0F);
            titleBar.setPadding(0, statusBarHeight, 0, statusBarHeight); 
        }
        setupTitleBar();
        return rootView;
    }

    /**
     * No-op when nextFragment is already current. nextFragment must not be null, since isAdded() is
     * called on it before any transaction.
     */
    public void switchFragment(Fragment nextFragment) {
        if (currentFragment != nextFragment) {
            FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
            if (!nextFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.child_fragment, nextFragment).commit();
            } else {
                transaction.hide(currentFragment).show(nextFragment).commit();
            }
            // Updated only after the transaction, so the next call acts on this fragment.
            currentFragment = nextFragment;
        }
    }
}
