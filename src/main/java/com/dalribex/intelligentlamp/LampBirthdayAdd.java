package com.dalribex.intelligentlamp;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.db.DbUtils;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 添加/编辑 页面
 */
public class LampBirthdayAdd extends Activity {

    private static final String TAG = LampBirthdayAdd.class.getSimpleName();

    private NumberPicker monthPicker; // 月
    NumberPicker dayPicker; // 日
    private EditText editName; // 标题
    private TimePicker timePicker;

    private RelativeLayout addLeftLayout;
    private RelativeLayout addRightLayout;

    private List<BirthdayEntity> lampBirthdayArray; //生日提醒列表

    BirthdayEntity mBirthday; //当前所编辑的生日提醒
    private BirthdayEntity mInputData;

    private final static int MONTHCOUNT = 12; //月份
    private int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
            30, 31};

    final int daysInMonth(int month) {
        if (month > 0) {
            return daysPerMonth[month - 1];
        }
        return 0;
    }

    /**
     * 保存生日提醒
     */
    private void saveBirthday() {
        String name = String.valueOf(editName.getText());
        if (name == null || name.equals("")) {
            Toast.makeText(LampBirthdayAdd.this,
                    getString(R.string.name_cannot_empty), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        mBirthday.name = name;

        List birthdays = new ArrayList();
        if (mBirthday.number == -1) {  //新增
            //默认编号
            int number = 0;
            for (int i = 0; i < lampBirthdayArray.size(); i++) {
                BirthdayEntity birth = (BirthdayEntity) lampBirthdayArray
                        .get(i);
                // 判断编号是否已存在，若存在则重新生成编号
                if (birth.number == number) {
                    number++;
                    i = 0;
                }
            }
            Logger.logInfo(TAG, "no Number:" + number);
            mBirthday.number = number;
            //设置最后一个指令
            LampUtils.lastSavedNumber = mBirthday.number;
            birthdays.add(mBirthday);
            try {
                DbUtils.insert(birthdays);
                Settings.setSetting("updatebirthday", true);
                Logger.logInfo(TAG, "sql insert success");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {        //编辑
            //设置最后一个指令
            LampUtils.lastSavedNumber = mBirthday.number;
            birthdays.add(mBirthday);
            try {
                DbUtils.update(birthdays);
                Settings.setSetting("updatebirthday", true);
                Logger.logInfo(TAG, "sql updateDb success");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();

    }

    /**
     * 初始化表单
     */
    private void initForm() {

        mBirthday = new BirthdayEntity();

        if (mInputData != null) {    //编辑
            mBirthday = mInputData;
            monthPicker.setValue(mInputData.month);
            dayPicker.setValue(mInputData.day);
            timePicker.setCurrentHour(mInputData.hour);
            timePicker.setCurrentMinute(mInputData.minute);
            editName.setText(mInputData.name);
            editName.setSelection(mInputData.name.length());
        } else {    //新增
            mBirthday.number = -1;
            Calendar calendar = Calendar.getInstance();
            mBirthday.month = calendar.get(Calendar.MONTH) + 1;
            mBirthday.day = calendar.get(Calendar.DAY_OF_MONTH);
            mBirthday.hour = calendar.get(Calendar.HOUR_OF_DAY);
            mBirthday.minute = calendar.get(Calendar.MINUTE);

            monthPicker.setValue(mBirthday.month);
            dayPicker.setValue(mBirthday.day);
            timePicker.setCurrentHour(mBirthday.hour);
            timePicker.setCurrentMinute(mBirthday.minute);
        }
        // The day maximum follows the month just set, not the picker's first month.
        dayPicker.setMaxValue(daysInMonth(mBirthday.month));
    }

    /**
     * 返回 保存
     */
    public void LayoutOnclick(View v) {

        switch (v.getId()) {

            case R.id.add_right_layout:
                saveBirthday();

                break;
            case R.id.add_left_layout:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lamp_birthday_item_add_time);

        TextView tv = (TextView) this.findViewById(R.id.titlebar_center_title);
        if (tv != null) {
            tv.setText(R.string.lamp_add);
        }
        addRightLayout = (RelativeLayout) this
                .findViewById(R.id.add_right_layout);
        addRightLayout.setVisibility(View.VISIBLE);
        addLeftLayout = (RelativeLayout) this.findViewById(R.id.add_left_layout);
        addLeftLayout.setVisibility(View.VISIBLE);

        ImageView view_right = (ImageView) this.findViewById(R.id.view_right);
        ImageView view_left = (ImageView) this.findViewById(R.id.view_left);

        view_right.setBackgroundResource(R.drawable.lamp_birthday_save);
        view_left.setBackgroundResource(R.drawable.lamp_birthday_return);

        editName = (EditText) findViewById(R.id.edit_name);
        ByteLengthFilter bytelength = new ByteLengthFilter(this);
        InputFilter[] filters = {bytelength};
        editName.setFilters(filters);

        monthPicker = (NumberPicker) findViewById(R.id.numberPicker1);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(MONTHCOUNT);

        dayPicker = (NumberPicker) findViewById(R.id.numberPicker2);
        dayPicker.setMinValue(1);

        timePicker = (TimePicker) this.findViewById(R.id.add_timePicker);
        timePicker.setIs24HourView(true);

        lampBirthdayArray = DbUtils.query(BirthdayEntity.class, null, null,
                "number", null);

        int id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            List data = DbUtils.query(BirthdayEntity.class, "_id=?",
                    new String[]{String.valueOf(id)}, "number", null);

            if (data != null && data.size() > 0) {
                mInputData = (BirthdayEntity) data.get(0);
            }
        }

        int choice_month = monthPicker.getValue();
        dayPicker.setMaxValue(daysInMonth(choice_month));

        monthPicker.setOnValueChangedListener(new MonthChangeListener(this));
        initForm();

        dayPicker.setOnValueChangedListener(new DayChangeListener(this));

        timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
