/*
 * Shows and edits the lamp's wake-up alarm, using seven weekday check boxes, a 24-hour time picker
 * and a music spinner. When the view is created, it registers ClockWakeReceiver and asks the lamp
 * for the alarm with readData("5203") while a loading dialog is shown. The receiver passes the
 * reply to MorningHandler, which fills in the controls and closes the dialog. Saving packs the
 * controls into four bytes with buildMorningData and sends them with sendData, and the receiver
 * reports the result. The receiver and the handler work directly on the package-private fields
 * declared here.
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.intelligentlamp.dialog.LayoutDialog;
import com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.util.ArrayList;

public class ClockWakeFragment extends BaseCallbackFragment implements View.OnClickListener {

 /**
  * MorningHandler also uses this as its log tag.
  */
 static final String TAG = ClockWakeFragment.class.getSimpleName();

    TimePicker timePicker;
    Spinner musicSpinner;
    private ArrayAdapter musicAdapter;
    LayoutDialog loadingDialog;
    /**
     * Holds the seven CheckBox views in Monday-to-Sunday order and is rebuilt each time the view
     * is created.
     */
    ArrayList dayCheckBoxes = new ArrayList();
    private byte[] pendingData = null;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it;
     * the receiver posts read replies to it.
     */
    Handler morningHandler = new MorningHandler(this);
    /**
     * Registered in onViewCreated and unregistered in onDestroyView.
     */
    BroadcastReceiver receiver = new ClockWakeReceiver(this);

    /**
     * The dialog is created once and reused. It stays up until data arrives, BLE1NO is received,
     * or readData returns false.
     */
    private void loadMorningData()
    {
        if(loadingDialog==null){
            loadingDialog = new LayoutDialog(getContext(), R.layout.my_dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Nothing is requested unless LampUtils.showConnectionToast returns true.
        if(LampUtils.showConnectionToast(getContext(),false)){
            boolean requested=readData("5203");
            if(!loadingDialog.isShowing())loadingDialog.show();
            if(!requested){
                Toast.makeText(getContext(),getString(R.string.lamp_error_getdata),Toast.LENGTH_SHORT).show();
                if(loadingDialog.isShowing())loadingDialog.dismiss();
            }
        }
    }
    /**
     * 构造闹钟数据:
     * [0] 星期位掩码, 第 7-i 位对应第 6-i 个复选框
     * [1] 小时
     * [2] 分钟
     * [3] 音乐序号, 从 1 开始
     **/
    private byte[] buildMorningData() {
        byte[] data = new byte[4];
        data[0] = 0;
        // For example, Monday and Sunday checked, 07:30 and the second tune give {0x82, 7, 30, 2}.
        // Sunday (box 6) sets 0x80 when i is 0, and Monday (box 0) sets 0x02 when i is 6, so the
        // lowest bit is never set.
        for (int i = 0; i < 7; i++) {
                if (((CheckBox)dayCheckBoxes.get(6-i)).isChecked()) data[0] |= (0x1 << 7 >> i);
        }
        // The picker is in 24-hour mode, so the hour is 0 to 23 and fits in a byte.
        data[1] = timePicker.getCurrentHour().byteValue();
        data[2] = (byte) (timePicker.getCurrentMinute().byteValue());
        data[3] = (byte) (musicSpinner.getSelectedItemPosition() + 1);
        return data;
    }
    /**
     * These four actions are the ones ClockWakeReceiver checks for.
     */
    private static IntentFilter createReceiverFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BLE1YES");
        intentFilter.addAction("BLE1NO");
        intentFilter.addAction("ACTION_DATA_READ");
        intentFilter.addAction("ACTION_DATA_WRITE");
        return intentFilter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo(TAG, "onCreateView start.");
        return inflater.inflate(R.layout.fragment_clockwake, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.logInfo(TAG, "onViewCreated start.");
        // Registered before the loadMorningData call at the end of this method, so the reply to
        // that read is not missed.
        getContext().registerReceiver(receiver,createReceiverFilter());
        TextView titleText = (TextView) view.findViewById(R.id.titlebar).findViewById(R.id.titlebar_center_title);
        if (titleText != null) titleText.setText(R.string.lamp_alarm_title);
        RelativeLayout rightLayout = (RelativeLayout) view.findViewById(R.id.titlebar).findViewById(R.id.titlebar_right_layout);
        RelativeLayout leftLayout = (RelativeLayout) view.findViewById(R.id.titlebar).findViewById(R.id.titlebar_left_layout);
        // The left button reloads the alarm from the lamp and the right button saves it; onClick
        // tells them apart by view id.
        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        ImageView rightView = (ImageView) view.findViewById(R.id.titlebar).findViewById(R.id.view_right);
        ImageView leftView = (ImageView) view.findViewById(R.id.titlebar).findViewById(R.id.view_left);
        rightView.setBackgroundResource(R.drawable.lamp_birthday_save);
        leftView.setBackgroundResource(R.drawable.alarm_normal);
        timePicker=(TimePicker)view.findViewById(R.id.timePicker1);
        timePicker.setIs24HourView(true);
        musicSpinner = (Spinner) view.findViewById(R.id.clock_spinner1);
        musicAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, LampUtils.musicNumbers);
        musicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The order added fixes index 0 as Monday through 6 as Sunday, which both bitmask loops
        // rely on. A recreated view replaces the previous view's boxes.
        dayCheckBoxes.clear();
        dayCheckBoxes.add((CheckBox)view.findViewById(R.id.checkbox_monday));
        dayCheckBoxes.add((CheckBox)view.findViewById(R.id.checkbox_tuesday));
        dayCheckBoxes.add((CheckBox)view.findViewById(R.id.checkbox_wednesday));
        dayCheckBoxes.add((CheckBox)view.findViewById(R.id.checkbox_thursday));
        dayCheckBoxes.add((CheckBox)view.findViewById(R.id.checkbox_friday));
        dayCheckBoxes.add((CheckBox)view.findViewById(R.id.checkbox_saturday));
        dayCheckBoxes.add((CheckBox)view.findViewById(R.id.checkbox_sunday));
        musicSpinner.setSelection(0);
        musicSpinner.setAdapter(musicAdapter);
        musicSpinner.setVisibility(View.VISIBLE);
        musicSpinner.setOnItemSelectedListener(new SpinnerListener(this));
        // Fetching on each view creation means the screen shows the lamp's current alarm every
        // time it is opened.
        loadMorningData();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so the context drops the receiver along
        // with the view.
        if(receiver!=null)getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.titlebar_left_layout:
                loadMorningData();
                break;
            case R.id.titlebar_right_layout:
                if(LampUtils.showConnectionToast(getContext(),false)){
                    // A false result means the write could not be started; the lamp's answer
                    // arrives later as ACTION_DATA_WRITE and the receiver shows it as a toast.
                    if(!sendData("5203", buildMorningData())){
                        Toast.makeText(getContext(),"保存失败",Toast.LENGTH_SHORT).show();
                    }

                }

                break;
        }
    }
}
