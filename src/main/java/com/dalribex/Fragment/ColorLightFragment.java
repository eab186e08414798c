/*
 * Drives a lamp's color and brightness from a color picker, its saturation and SV bars, and a
 * brightness slider. onCreateView binds the views, then starts a repeating timer task that sets
 * readyFlag. Each slider change sends one command while the flag is set and then clears it, so
 * sends are spaced by the timer period. sendLampCommand packs lampColor and lampBrightness into a
 * 12-byte frame through buildCommand and writes it in the form that LampUtils.lampType selects.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalribex.R;
import com.dalribex.holocolorpicker.ColorPicker;
import com.dalribex.holocolorpicker.SVBar;
import com.dalribex.holocolorpicker.SaturationBar;
import com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment;
import com.dalribex.intelligentlamp.lamp.LampUtils;

import java.util.TimerTask;

public class ColorLightFragment extends BaseCallbackFragment {

    private Context context;
    private View rootView;
    private int screenWidth;
    private int screenHeight;
    public SVBar svBar;
    private SaturationBar saturationBar;
    public ColorPicker colorPicker;
    private SeekBar brightnessSeekBar;
    TextView brightnessText;

    /**
     * Scaled slider value that goes into frame byte 10; only its low 8 bits are sent.
     */
    int lampBrightness = 0;
    /**
     * Packed 0xRRGGBB color that buildCommand splits into frame bytes 7 to 9; any bits above the
     * low 24 are masked off.
     */
    int lampColor = 0;


    /**
     * Cancelled in onDestroy. A TimerTask can be scheduled only once, so each view schedules its
     * own, cancelled in onDestroyView.
     */
    java.util.Timer timer = new java.util.Timer();
    /**
     * Set true by PickDelayTask on the timer thread and cleared after each slider-driven send, so
     * at most one send happens per timer tick.
     */
    boolean readyFlag = false;
    TimerTask timerTask;

    private void bindViews() {

        colorPicker = (ColorPicker) rootView.findViewById(R.id.CallFragment_picker);
        svBar = (SVBar) rootView.findViewById(R.id.CallFragment_svbar);
        saturationBar = (SaturationBar) rootView
                .findViewById(R.id.CallFragment_staturationbar);
        brightnessSeekBar=(SeekBar)rootView.findViewById(R.id.color_lighting);
        brightnessText=  (TextView) rootView.findViewById(R.id.color_brightsnumber);



        colorPicker.addSVBar(svBar);
        colorPicker.addSaturationBar(saturationBar);
        colorPicker.getColor();

        // Seeds the old center color with the picker's current color; initListeners hides the old
        // center color afterwards.
        colorPicker.setOldCenterColor(colorPicker.getColor());

    }

    /**
     * 初始化监听等
     */
    private void initListeners() {

        timerTask = new PickDelayTask(this);
        // First run after 1000 ms, then every 40 ms, so slider sends can start about a second
        // after the view is created and then happen at most 25 times per second.
        timer.schedule(timerTask, 1000, 40);

        colorPicker.setOnColorChangedListener(new ColorPageChangeListener(this));

        colorPicker.setShowOldCenterColor(false);


        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    }

    /**
     * lampType 0 writes the whole 12-byte frame. lampType 1 sends only the RGB bytes plus a zero
     * under "5102". Any other value sends nothing.
     */
    final void sendLampCommand()
    {
        // Mode 1 is the only case buildCommand fills; any other mode returns null, which the check
        // below skips.
        byte[] cmd = buildCommand(1);

        if(cmd != null && cmd.length > 0)
        {
            if(LampUtils.lampType == 0)
            {
                writeData(cmd);
            }
            else if(LampUtils.lampType == 1)
            {
                byte[] effectData = new byte[4];
                for(int i = 0; i < 3; i++)
                {
                    // Copies frame bytes 7, 8 and 9, the red, green and blue values; the
                    // brightness byte is left out.
                    effectData[i] = cmd[i + 7];
                }
                effectData[3] = 0x00;
                sendData("5102", effectData);
            }

        }

    }

    /**
     * Returns null for any mode other than 1.
     */
    private byte[] buildCommand(int mode)
    {
        byte[] res = null;
        switch (mode)
        {
            case 1:
            {
                // Side effect: each built command also records the color in the shared LampUtils
                // state.
                LampUtils.defaultColor = lampColor;

                final int lampRed = (lampColor & 0x00FF0000) >> 16;
                final int lampGreen = (lampColor & 0x0000FF00) >> 8;
                final int lampBlue = lampColor & 0x000000FF;

                final int brightness = lampBrightness;
                final int on=1;
                // Bytes 5 and 6 are never assigned and stay zero from array initialization.
                // Example: lampColor 0xFF3366 with lampBrightness 127 gives
                // 'E','X','C',0x09,0x01,0,0,0xFF,0x33,0x66,0x7F,0x01.
                res = new byte[12];
                res[0] = (byte)'E';
                res[1] = (byte)'X';
                res[2] = (byte)'C';
                res[3] = (byte)0x09;
                res[4] = (byte)(0x01);
                res[7] = (byte)(lampRed & 0xFF);
                res[8] = (byte)(lampGreen & 0xFF);
                res[9] = (byte)(lampBlue & 0xFF);
                res[10] = (byte)(brightness & 0xFF);
                res[11] = (byte)(on&0xFF);
            } break;
        }
        return res;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        // Inflated with no parent, so the root element's layout_ attributes are not applied
        // against a container.
        rootView = inflater.inflate(R.layout.fragment_callfragment, null);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // bindViews must run before initListeners, which attaches listeners to the picker and
        // slider that bindViews looks up.
        bindViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops only this view's tick task; the shared timer keeps running until onDestroy.
        timerTask.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

}
