package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.R;
import com.dalribex.SysApplication;
import com.dalribex.intelligentlamp.lamp.Logger;

/**
 * Main menu. Each of five entries opens a screen or a dialog.
 */
public class MainMenuFragment extends Fragment {

    Context context;
    private View rootView;
    private int screenWidth;
    private int screenHeight;

    private TitleBarView titleBar;

    private LinearLayout linearYao;
    private LinearLayout linearVoice;
    private LinearLayout linearSound;

    private LinearLayout linearMusic;
    private LinearLayout linearAwat;


    private TextView moreIcon;
    private TextView musicIcon;
    private TextView yaoIcon;
    private TextView soundIcon;
    /**
     * 绑定控件
     */
    private void bindViews() {



        titleBar=(TitleBarView)rootView.findViewById(R.id.title_bar);

        linearMusic=(LinearLayout)rootView.findViewById(R.id.linear_music);

        linearAwat=(LinearLayout)rootView.findViewById(R.id.linear_awat);

        linearYao=(LinearLayout)rootView.findViewById(R.id.linear_yaoyao);

        linearSound=(LinearLayout)rootView.findViewById(R.id.linear_sound);

        linearVoice=(LinearLayout)rootView.findViewById(R.id.linear_voice);

        moreIcon=(TextView)rootView.findViewById(R.id.imageview_more);
        musicIcon=(TextView)rootView.findViewById(R.id.imageview_music);
        yaoIcon=(TextView)rootView.findViewById(R.id.imageview_yao);
        soundIcon=(TextView)rootView.findViewById(R.id.imageview_sound);
    }
    /**
     * 标题栏初始化
     */
    private void initTitleBar() {

        titleBar.setViewsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        titleBar.setTitleText(R.string.music_title);
    }


    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        linearYao.setOnClickListener(new ShakeClickListener(this));

        linearMusic.setOnClickListener(new MusicClickListener(this));

        linearAwat.setOnClickListener(new ShowDialogClickListener(this));

        linearSound.setOnClickListener(new SoundClickListener(this));

        linearVoice.setOnClickListener(new VoiceClickListener(this));

    }

    /**
     * FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat).
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only this bit is set or cleared. All other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the params take effect only once written back here.
        win.setAttributes(winParams);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        // Inflated with a null parent, which is why InflateParams is suppressed. The root gets no
        // layout params from the container.
        rootView = inflater.inflate(R.layout.fragment_constact_father, null);
        // Registers the hosting activity with SysApplication.
        SysApplication.getInstance().addActivity(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Logger.logInfo("Main","Width = "+screenWidth);
        Logger.logInfo("Main", "Height = " + screenHeight);


        // Views must be bound first because both status bar branches pad titleBar.
        bindViews();
        // From API 19 the title bar is padded with insets taken from the built status bar config.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig statusBarConfig = new com.andexert.library.StatusBarConfig(getActivity());
            //enable or disable the translucent color drawable
            statusBarConfig.setTranslucentStatus(true);
            //add a color resource
            int statusBarResource = R.color.menu_title_selectcolor;
            statusBarConfig.setStatusBarColor(statusBarResource);
            //build configuration
            com.andexert.library.StatusBarInsets statusBarInsets = statusBarConfig.build();
            //pass values to the view
            titleBar.setPadding(0, statusBarInsets.getTopInset(), 0, statusBarInsets.getBottomInset());

        }

        // Below API 19 the built config is discarded. Both paddings use the value returned for
        // 0.0F.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig statusBarConfig = new com.andexert.library.StatusBarConfig(getActivity());
            //enable or disable the translucent color drawable
            statusBarConfig.setTranslucentStatus(true);
            //add a color resource
            int statusBarResource = R.color.menu_title_selectcolor;
            statusBarConfig.setStatusBarColor(statusBarResource);
            //build configuration
            statusBarConfig.build();
            //pass values to the view
            int fixedInsets = com.andexert.library.DimenUtil.dpToPx(context, 0.0F);
            titleBar.setPadding(0, fixedInsets, 0, fixedInsets);
        }





        // Needs titleBar, so it must follow bindViews.
        initTitleBar();

        bindClickListeners();
        return rootView;
    }

}
