/*
 * Shows the lamp on and off buttons. A tap only swaps the image and raises a LampUtils flag; a
 * LightCommandSender thread, started with each view and interrupted when the view is destroyed,
 * polls the flags and writes the frames through this fragment.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalribex.R;
import com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment;

/**
 * Lighting 界面，打光&关灯
 */
public class LightingFragment extends BaseCallbackFragment{
    // UI
    private View rootView;
    private Context context;
    private ImageView openLightView;
    private ImageView closeLightView;
    private LinearLayout lightingLayout;
    /**
     * Screen size in pixels and the derived panel size, filled in onCreateView; for example 1080
     * by 1920 gives a panel of 864 by 1152.
     */
    private int screenWidth;
    private int screenHeight;
    private int panelWidth;
    private int panelHeight;

    // 判断开灯还是关灯
    private boolean lightOn = true;
    private String openCommand = "open";
    private String closeCommand = "close";
    // 后期要点燃的图片
    ImageView lightImage;
    /**
     * A Thread can start only once, so each view starts its own in onCreateView, and
     * onDestroyView interrupts it, which ends it.
     */
    Thread commandThread;

    private void initViews() {
        closeLightView = (ImageView) rootView.findViewById(R.id.closelight);
        openLightView = (ImageView) rootView.findViewById(R.id.openlight);
        lightImage=(ImageView) rootView.findViewById(R.id.imagecloselight);
        lightingLayout=(LinearLayout) rootView.findViewById(R.id.linearlayou_lighting);
    }

    private void setListeners() {
        closeLightView.setOnClickListener(new CloseLightClickListener(this));
        openLightView.setOnClickListener(new OpenLightClickListener(this));
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_lighting, null);
        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        panelWidth = (int) (screenWidth * 0.8f);
        panelHeight = (int) (screenHeight * 0.6f);
        // initViews must run before setListeners, since the listeners are attached to the found
        // views and the click handlers read lightImage.
        initViews();
        setListeners();
        // Started once the views are set up and runs until onDestroyView. While switchFragment
        // only hides this fragment, the view stays, so the thread keeps polling.
        commandThread = new Thread(new LightCommandSender(this));
        commandThread.start();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        commandThread.interrupt();
    }
    
}
