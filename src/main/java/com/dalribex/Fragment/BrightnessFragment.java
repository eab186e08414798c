package com.dalribex.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalribex.R;
import com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 亮度界面
 */
public class BrightnessFragment extends BaseCallbackFragment {
    // UI
    private View rootView;
    private Context context;
    private SeekBar seekBar;
    TextView brightnessText;

    /**
     * The timer belongs to this instance and is cancelled in onDestroy. A TimerTask can be
     * scheduled only once, so each view schedules its own, cancelled in onDestroyView.
     */
    Timer timer = new Timer();
    boolean timerFired = false;
    TimerTask timerTask;

    private void initViews() {
        brightnessText = (TextView) rootView.findViewById(R.id.brightsnumber);
        seekBar = (SeekBar) rootView.findViewById(R.id.SeekBar_lighting);
        // lampType 1 switches to a 0..100 scale starting at full. Other values keep the layout's
        // settings.
        if (LampUtils.lampType == 1) {
            brightnessText.setText("100");
            seekBar.setMax(100);
            seekBar.setProgress(100);
        }
    }

    private void initListeners() {
        // 定时器
        timerTask = new BrightnessTimerTask(this);
        timer.schedule(timerTask, 1000, 20);

        seekBar.setOnSeekBarChangeListener(new BrightnessPageChangeListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getActivity();
        rootView = inflater.inflate(R.layout.fragment_news, null);
        initViews();
        initListeners();
        return rootView;
    }

    public void sendBrightness(byte[] datas) {
        // lampType 0 writes the whole frame. lampType 1 sends byte 10 plus a trailing 0 under
        // "5103", so datas needs at least 11 bytes.
        if (LampUtils.lampType == 0) {

            writeData(datas);

        } else if (LampUtils.lampType == 1) {
            byte[] b = new byte[2];
            b[0] = datas[10];
            sendData("5103", b);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo("TAG", "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo("TAG", "onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logInfo("TAG", "onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timerTask.cancel();
        Logger.logInfo("TAG", "onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        Logger.logInfo("TAG", "onDestroy()");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logInfo("TAG", "onDetach()");
    }

}
