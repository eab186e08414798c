/*
 * Hosts the scene page: a title bar with two tabs and an add button above a container that holds
 * one of two child fragments. initViews creates both children and adds the sceneFragment child.
 * The tab listeners swap the container through the shared fragmentManager and transaction fields,
 * and the add button opens the custom-mode editor, whose result refreshes the container. initViews
 * must run before bindTabListeners and the padding code, since both use the title bar and child
 * fields it sets.
 */
package com.dalribex.Fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalribex.R;
import com.dalribex.SysApplication;

public class SceneFragment extends com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment {
    /**
     * This child is shown at start, on the left tab, and after a successful custom-mode result.
     */
    DynamicModeFragment sceneFragment;
    ModeFragment modeFragment;
    android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Shared with the tab listeners, which overwrite it with a fresh transaction before each swap.
     */
    android.support.v4.app.FragmentTransaction transaction;
    Context context;
    TitleBarView titleBar;
    private View rootView;

    private void initViews() {
        sceneFragment = new DynamicModeFragment();
        modeFragment = new ModeFragment();
        titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
        setupTitleBar();

    }

    /**
     * Also makes the first add of the sceneFragment child, so the container is filled as soon as
     * the view is created.
     */
    private void setupTitleBar() {
        titleBar.setViewsVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        titleBar.setBtnRightImage(R.drawable.lamp_birthday_add);
        titleBar.setTitleLeftcolor("#42cc6c");
        titleBar.setTitleLeft(R.string.Scene);
        titleBar.setTitleRight(R.string.mode);
        titleBar.setBtnRightOnclickListener(new CustomModeClickListener(this));
        // getFragmentManager returns the manager this fragment belongs to, so the children are
        // placed in the host's manager rather than a child manager.
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.scence_fat_fragment, sceneFragment);
        transaction.commit();
    }

    private void bindTabListeners() {
        titleBar.getTitleLeft().setOnClickListener(new LeftTabClickListener(this));
        titleBar.getTitleRight().setOnClickListener(new RightTabClickListener(this));
    }

    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean enable) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if (enable) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        SysApplication.getInstance().addActivity(getActivity());
        rootView = inflater.inflate(R.layout.scence_fragment_news_father, null);
        initViews();
        // On KitKat and later, the title bar is padded by the status-bar insets; below KitKat, the
        // padding is built from 0 dp.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig mConfig = new com.andexert.library.StatusBarConfig(getActivity());
            mConfig.setTranslucentStatus(true);
            mConfig.setStatusBarColor(R.color.menu_title_selectcolor);
            com.andexert.library.StatusBarInsets mInsets = mConfig.build();
            titleBar.setPadding(0, mInsets.getTopInset(), 0, mInsets.getBottomInset());
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig mConfig = new com.andexert.library.StatusBarConfig(getActivity());
            mConfig.setTranslucentStatus(true);
            mConfig.setStatusBarColor(R.color.menu_title_selectcolor);
            mConfig.build();
            int padding = com.andexert.library.DimenUtil.dpToPx(context, 0.0f);
            titleBar.setPadding(0, padding, 0, padding);
        }
        bindTabListeners();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 5 is the one CustomModeClickListener uses. On RESULT_OK, the
            // sceneFragment child is replaced into the container again; any other result leaves
            // the container as it is.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.scence_fat_fragment, sceneFragment);
                    transaction.commit();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
