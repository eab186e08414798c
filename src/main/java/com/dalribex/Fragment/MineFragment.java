/*
 * Builds the more page. It inflates the layout, binds the rows and the call-monitor switch, pads
 * the title bar for a translucent status bar, and then attaches one listener per row. The
 * listeners reach back through the package-visible context field and through syncTimeToLamp, whose
 * time packet goes out through the inherited writeData. bindViews must run before the status-bar
 * code and bindListeners, since both use the views it finds.
 */
package com.dalribex.Fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalribex.R;
import com.dalribex.SysApplication;
import com.dalribex.Util.UISwitchButton;

import java.util.Calendar;
import java.util.TimeZone;

public class MineFragment extends com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment {
    /**
     * Holds the host activity captured in onCreateView. The listeners in this package build their
     * intents and dialogs from it, so it is null until the view is created.
     */
    Context context;
    private View rootView;
    private TitleBarView titleBar;
    private UISwitchButton phoneSwitch;
    private LinearLayout layoutAboutUs, layoutTaobaoMall, layoutJdMall, layoutServicePhone, layoutOfficialSite, layoutAppMarket,
            layoutTimer, layoutBattery;

    private void bindViews() {
        titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
        phoneSwitch = (UISwitchButton) rootView.findViewById(R.id.phone_switch);
        // Checked before bindListeners attaches its listener, so this first set never reaches
        // CallMonitorSwitchListener or changes LampUtils.callMonitorEnabled.
        phoneSwitch.setChecked(true);
        layoutAboutUs = (LinearLayout) rootView.findViewById(R.id.linearlayout_myEXC);
        layoutServicePhone = (LinearLayout) rootView.findViewById(R.id.linearlayout_excphone);
        layoutJdMall = (LinearLayout) rootView.findViewById(R.id.linearlayout_jdmall);
        layoutTaobaoMall = (LinearLayout) rootView.findViewById(R.id.linearlayout_taobaomall);
        layoutOfficialSite = (LinearLayout) rootView.findViewById(R.id.linearlayout_excmall);
        layoutAppMarket = (LinearLayout) rootView.findViewById(R.id.linearlayout_appmaket);
        layoutTimer = (LinearLayout) rootView.findViewById(R.id.linearlayout_timer);
        layoutBattery = (LinearLayout) rootView.findViewById(R.id.linearlayout_battery);

    }

    private void setupTitleBar() {
        titleBar.setViewsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        titleBar.setTitleText(R.string.more_title);
    }

    private void bindListeners() {
        phoneSwitch.setOnCheckedChangeListener(new CallMonitorSwitchListener(this));
        layoutAboutUs.setOnClickListener(new AboutUsClickListener(this));
        layoutTimer.setOnClickListener(new TimerClickListener(this));
        layoutBattery.setOnClickListener(new BatteryClickListener(this));
        layoutServicePhone.setOnClickListener(new ServicePhoneClickListener(this));
        layoutJdMall.setOnClickListener(new JdMallClickListener(this));
        layoutTaobaoMall.setOnClickListener(new TmallClickListener(this));
        layoutOfficialSite.setOnClickListener(new OfficialSiteClickListener(this));
        layoutAppMarket.setOnClickListener(new AppMarketClickListener(this));
    }

    /**
     * Builds a 13-byte time packet from the current clock, read in a fixed GMT+8 zone, and writes
     * it to the lamp. Bytes 0-4 are a fixed header, byte 5 stays zero, and bytes 6-12 hold year,
     * month, day, weekday, hour, minute and second.
     */
    final void syncTimeToLamp() {
        Calendar curcal = Calendar.getInstance();
        curcal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // The year is sent as its offset from 2000 so that it fits in one byte. The month adds 1
        // because Calendar counts months from 0.
        Byte year = (byte) (curcal.get(Calendar.YEAR) - 2000);
        Byte month = (byte) (curcal.get(Calendar.MONTH) + 1);
        Byte day = (byte) (curcal.get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting 2 gives Monday=0 through
        // Saturday=5 and Sunday=-1, and the check below turns -1 into 6.
        Byte week = (byte) (curcal.get(Calendar.DAY_OF_WEEK) - 2);
        Byte hour = (byte) (curcal.get(Calendar.HOUR_OF_DAY));
        Byte minute = (byte) (curcal.get(Calendar.MINUTE));
        Byte second = (byte) (curcal.get(Calendar.SECOND));
        // Weekday is sent as Monday = 0 ... Sunday = 6
        if (week < 0) {
            week = 6;
        }
        byte[] by = new byte[13];
        by[0] = (byte) 0x45;
        by[1] = (byte) 0x58;
        by[2] = (byte) 0x43;
        by[3] = (byte) 0x10;
        by[4] = (byte) 0x07;
        by[6] = year;
        by[7] = month;
        by[8] = day;
        by[9] = week;
        by[10] = hour;
        by[11] = minute;
        by[12] = second;
        sendData(by);
        Log.i("TAGG", "发送同步时间" + "year=" + year + ",month" + month + ",day" + day + ",week"
                + week + ",hour" + hour + "minute" + minute);
    }

    /**
     * Delegates to writeData, which is inherited from BaseCallbackFragment.
     */
    private void sendData(byte[] bytes) {
        writeData(bytes);
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the host window. It edits the current attributes
     * and writes them back, so the other flags keep their values.
     */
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
        // The layout is inflated with a null parent, so the container's layout parameters are not
        // applied to the root view.
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        SysApplication.getInstance().addActivity(getActivity());
        bindViews();
        // On KitKat and later, the title bar gets top and bottom padding equal to the status-bar
        // insets, which keeps its content below the translucent bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig mConfig = new com.andexert.library.StatusBarConfig(getActivity());
            mConfig.setTranslucentStatus(true);
            mConfig.setStatusBarColor(R.color.menu_title_selectcolor);
            com.andexert.library.StatusBarInsets mInsets = mConfig.build();
            titleBar.setPadding(0, mInsets.getTopInset(), 0, mInsets.getBottomInset());
        }

        // Below KitKat, the same config is built but the padding comes from 0 dp, so the title bar
        // ends up with none.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig mConfig = new com.andexert.library.StatusBarConfig(getActivity());
            mConfig.setTranslucentStatus(true);
            mConfig.setStatusBarColor(R.color.menu_title_selectcolor);
            mConfig.build();
            int padding = com.andexert.library.DimenUtil.dpToPx(context, 0.0f);
            titleBar.setPadding(0, padding, 0, padding);
        }
        setupTitleBar();
        bindListeners();
        return rootView;
    }
}
