/*
 * Timer screen with one open and one close schedule row, each showing hour, minute, weekdays and
 * an on/off switch. In onCreate it binds the DeviceControlActivity service. It then reads a
 * schedule saved as a hex string in shared preferences, decodes it with hexStringToBytes and, when
 * the result is 10 bytes, passes it to applyTimerBytes. That method fills the byte fields and
 * draws both rows through updateOpenRow and updateCloseRow. When an activity started for result
 * returns, onActivityResult copies the chosen time and weekday label into static fields, stores
 * raw bytes for the row picked by mode, and redraws that row from the statics. sendData forwards
 * bytes through deviceService when it is non-null.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalribex.R;
import com.dalribex.Util.UISwitchButton;
import com.dalribex.bluetooth.DeviceControlActivity;

@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class Timer extends Activity{

    // One connection instance is used both for bindService in onCreate and for unbindService in
    // onDestroy; unbinding needs the same object that was bound.
    private final ServiceConnection serviceConnection = new TimerServiceConnection(Timer.this);

    LinearLayout openLayout, closeLayout;
    RelativeLayout backButton;
    UISwitchButton openSwitch, closeSwitch;
    TextView openHourView, openMinuteView, openWeekView;
    TextView closeHourView, closeMinuteView, closeWeekView;
    // Static, so it is shared by all Timer instances; refreshOpenRow and refreshCloseRow show it
    // verbatim.
    private static String  weekLabel = "星期";
    // Set by onActivityResult and read by the refresh methods; the update methods take their own
    // parameters instead.
    public static int hour = 0;
    public static int minute = 0;
    // Raw switch and trailing bytes of each schedule as last read by applyTimerBytes;
    // onActivityResult leaves them unchanged.
    private byte openSwitchByte;
    private byte extraByte;
    private byte closeSwitchByte;
    private byte closeExtraByte;

    // Which row the last returned result targets: 1 updates the open row and 0 the close row,
    // while the initial 3 matches neither.
    static int mode = 3;
    static int openMode = 1;
    static int closeMode = 0;

    // Raw weekday mask, hour and minute per row, filled by applyTimerBytes from saved state and
    // overwritten by onActivityResult for the chosen row.
    byte openWeekByte, openHourByte, openMinuteByte;
    byte closeWeekByte, closeHourByte, closeMinuteByte;
    // sendData does nothing while this is null.
    DeviceControlActivity deviceService;
    // Fallback weekday mask when the result intent has no weekbyte_back extra.
    byte defaultByte = 0x00;

    // 解析字符，得到byte值
    private static byte CharToByte(char chr) {
        // Position of chr among the hex digits, so '0' gives 0 and 'F' gives 15; lowercase letters
        // and any other character give -1, which is why hexStringToBytes uppercases first.
        return (byte) "0123456789ABCDEF".indexOf(chr);
    }

    // Must run after setContentView, since findViewById searches that layout; both switches start
    // unchecked before any saved schedule is applied.
    private void bindViews() {
        // 绑定 timer 界面上的组件
        backButton = (RelativeLayout) findViewById(R.id.timer_back);
        openLayout = (LinearLayout) findViewById(R.id.timer_open);
        closeLayout = (LinearLayout) findViewById(R.id.timer_close);
        // 设置各组件的点击事件
        backButton.setOnClickListener(new TimerButtonClickListener(Timer.this));
        openLayout.setOnClickListener(new TimerButtonClickListener(Timer.this));
        closeLayout.setOnClickListener(new TimerButtonClickListener(Timer.this));

        openHourView = (TextView) findViewById(R.id.timer_open_hour);
        openMinuteView = (TextView) findViewById(R.id.timer_open_minute);
        openWeekView = (TextView) findViewById(R.id.timer_open_week);

        closeHourView = (TextView) findViewById(R.id.timer_close_hour);
        closeMinuteView = (TextView) findViewById(R.id.timer_close_minute);
        closeWeekView = (TextView) findViewById(R.id.timer_close_week);

        openSwitch = (UISwitchButton) findViewById(R.id.open_switch);
        openSwitch.setChecked(false);
        openSwitch.setOnCheckedChangeListener(new TimerSwitchListener(Timer.this));

        closeSwitch = (UISwitchButton) findViewById(R.id.close_switch);
        closeSwitch.setChecked(false);
        closeSwitch.setOnCheckedChangeListener(new TimerSwitchListener(Timer.this));
    }

    // 用当前的时、分和星期刷新开启一行
    private void refreshOpenRow(Boolean switchStatus) {
        // Two-digit display: hour 7 becomes "07" and 12 stays "12". Unlike updateOpenRow, this
        // reads the static hour, minute and weekLabel rather than arguments.
        if (hour >= 10) {
            openHourView.setText(String.valueOf(hour));
        } else {
            openHourView.setText("0" + hour);
        }
        if (minute >= 10) {
            openMinuteView.setText(String.valueOf(minute));
        } else {
            openMinuteView.setText("0" + minute);
        }
        openWeekView.setText(weekLabel);
        // onActivityResult always passes true, so a returned setting turns this switch on.
        openSwitch.setChecked(switchStatus);
    }

    // Draws the row from decoded saved bytes; the hour and minute parameters shadow the static
    // fields of the same names, which stay untouched.
    private void updateOpenRow(String week, int hour, int minute, int switchStatus) {
        if (hour >= 10) {
            openHourView.setText(String.valueOf(hour));
        } else {
            openHourView.setText("0" + hour);
        }
        if (minute >= 10) {
            openMinuteView.setText(String.valueOf(minute));
        } else {
            openMinuteView.setText("0" + minute);
        }
        openWeekView.setText(week);
        // Any nonzero switch byte turns the switch on, so 1 and 255 both check it.
        if (switchStatus != 0) {
            openSwitch.setChecked(true);
        } else {
            openSwitch.setChecked(false);
        }

    }

    // Null or empty input returns null; with an odd length the last digit is ignored, so "ABC"
    // yields one byte.
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit goes to the high four bits and is ORed with the second: "3C" is 3<<4
            // | 12 = 60.
            d[i] = (byte) (CharToByte(hexChars[pos]) << 4 | CharToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private void refreshCloseRow(Boolean switchStatus) {
        // Mirrors refreshOpenRow for the close views, reading the same static hour, minute and
        // weekLabel, so either row shows the last returned time.
        if (hour >= 10) {
            closeHourView.setText(String.valueOf(hour));
        } else {
            closeHourView.setText("0" + hour);
        }
        if (minute >= 10) {
            closeMinuteView.setText(String.valueOf(minute));
        } else {
            closeMinuteView.setText("0" + minute);
        }
        closeWeekView.setText(weekLabel);
        closeSwitch.setChecked(switchStatus);
    }

    // Same layout as updateOpenRow. Any nonzero switchStatus checks the close switch.
    private void updateCloseRow(String week, int hour, int minute, int switchStatus) {
        if (hour >= 10) {
            closeHourView.setText(String.valueOf(hour));
        } else {
            closeHourView.setText("0" + hour);
        }
        if (minute >= 10) {
            closeMinuteView.setText(String.valueOf(minute));
        } else {
            closeMinuteView.setText("0" + minute);
        }
        closeWeekView.setText(week);
        if (switchStatus != 0) {
            closeSwitch.setChecked(true);
        } else {
            closeSwitch.setChecked(false);
        }

    }


    /**
     * 此处为定时
     * 前5字节为开启定时，后5字节为关闭定时：星期位、时、分、开关、附加字节
     */
    private void applyTimerBytes(byte[] data) {
        // A null array changes nothing. Non-null input needs at least 10 bytes; onCreate calls
        // this only when the decoded length is exactly 10.
        if (data != null) {

            StringBuffer week1 = new StringBuffer();
            Boolean havePreviousDay1 = false;
            // Bits 0x01 through 0x40 map to Monday through Sunday in that order, and the flag puts
            // "、" before every day but the first: 0x05 gives Monday、Wednesday, 0x80 is ignored,
            // and a zero mask gives an empty label.
            if ((data[0] & 0x01) != 0) {
                if (havePreviousDay1) {
                    week1.append("、");
                }
                week1.append(getString(R.string.lamp_Monday));
                havePreviousDay1 = true;
            }
            if ((data[0] & 0x02) != 0) {
                if (havePreviousDay1) {
                    week1.append("、");
                }
                week1.append(getString(R.string.lamp_Tuesday));
                havePreviousDay1 = true;
            }
            if ((data[0] & 0x04) != 0) {
                if (havePreviousDay1) {
                    week1.append("、");
                }
                week1.append(getString(R.string.lamp_Wednesday));
                havePreviousDay1 = true;
            }
            if ((data[0] & 0x08) != 0) {
                if (havePreviousDay1) {
                    week1.append("、");
                }
                week1.append(getString(R.string.lamp_Thursday));
                havePreviousDay1 = true;
            }
            if ((data[0] & 0x10) != 0) {
                if (havePreviousDay1) {
                    week1.append("、");
                }
                week1.append(getString(R.string.lamp_Friday));
                havePreviousDay1 = true;
            }
            if ((data[0] & 0x20) != 0) {
                if (havePreviousDay1) {
                    week1.append("、");
                }
                week1.append(getString(R.string.lamp_Saturday));
                havePreviousDay1 = true;
            }
            if ((data[0] & 0x40) != 0) {
                if (havePreviousDay1) {
                    week1.append("、");
                }
                week1.append(getString(R.string.lamp_Sunday));
                havePreviousDay1 = true;
            }
            String open_week = week1.toString();
            Log.i("TAGG", "week1" + open_week + "data[0]=" + data[0]
                    + ",data[1]小时" + data[1] + ",data[2]分钟" + data[2] + ",data[3]开关"
                    + data[3]);

            // The raw signed bytes are kept in the fields exactly as received; the unsigned
            // conversions below are only for display.
            openWeekByte = data[0];
            openHourByte = data[1];
            openMinuteByte = data[2];
            openSwitchByte = data[3];
            extraByte = data[4];

            // Masking with 0xff reads each byte as unsigned, so a stored byte of -1 becomes 255.
            int open_hour = data[1] & 0xff;
            int open_minute = data[2] & 0xff;
            int open_switch = data[3] & 0xff;
            int openExtra = data[4] & 0xff;


            updateOpenRow(open_week, open_hour, open_minute, open_switch);

            StringBuffer week2 = new StringBuffer();
            Boolean havePreviousDay2 = false;
            // Same weekday decoding as above, applied to the close schedule's mask at index 5.
            if ((data[5] & 0x01) != 0) {
                if (havePreviousDay2) {
                    week2.append("、");
                }
                week2.append(getString(R.string.lamp_Monday));
                havePreviousDay2 = true;
            }
            if ((data[5] & 0x02) != 0) {
                if (havePreviousDay2) {
                    week2.append("、");
                }
                week2.append(getString(R.string.lamp_Tuesday));
                havePreviousDay2 = true;
            }
            if ((data[5] & 0x04) != 0) {
                if (havePreviousDay2) {
                    week2.append("、");
                }
                week2.append(getString(R.string.lamp_Wednesday));
                havePreviousDay2 = true;
            }
            if ((data[5] & 0x08) != 0) {
                if (havePreviousDay2) {
                    week2.append("、");
                }
                week2.append(getString(R.string.lamp_Thursday));
                havePreviousDay2 = true;
            }
            if ((data[5] & 0x10) != 0) {
                if (havePreviousDay2) {
                    week2.append("、");
                }
                week2.append(getString(R.string.lamp_Friday));
                havePreviousDay2 = true;
            }
            if ((data[5] & 0x20) != 0) {
                if (havePreviousDay2) {
                    week2.append("、");
                }
                week2.append(getString(R.string.lamp_Saturday));
                havePreviousDay2 = true;
            }
            if ((data[5] & 0x40) != 0) {
                if (havePreviousDay2) {
                    week2.append("、");
                }
                week2.append(getString(R.string.lamp_Sunday));
                havePreviousDay2 = true;
            }

            // Close bytes occupy indices 5 to 9, mirroring the open layout at 0 to 4.
            closeWeekByte = data[5];
            closeHourByte = data[6];
            closeMinuteByte = data[7];
            closeSwitchByte = data[8];
            closeExtraByte = data[9];

            String close_week = week2.toString();
            int close_hour = data[6] & 0xff;
            int close_minute = data[7] & 0xff;
            int close_switch = data[8] & 0xff;
            int closeExtra = data[9] & 0xff;

            updateCloseRow(close_week, close_hour, close_minute, close_switch);

        }
    }

    // Sends the whole array through deviceService.broadcastData; nothing is sent when the service
    // reference or the array is null.
    public void sendData(byte[] data) {
        if (deviceService != null && data != null) {
            deviceService.broadcastData(data);
            Log.i("TAGG", "activityservice.SendDataAll" + data.toString());
        }
    }

    // 跳转返回就是设置数据的回掉
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 1 is handled; any other result is ignored.
        if (requestCode == 0 && resultCode == 1) {
            // A missing Timer extra defaults to 0, which updates the close row; a missing Hour or
            // Minute defaults to 0 and shows as "00".
            mode = data.getIntExtra("Timer", 0);
            weekLabel = data.getStringExtra("Week");
            hour = data.getIntExtra("Hour", 0);
            minute = data.getIntExtra("Minute", 0);

            // Stores the returned weekday mask and time as open bytes and checks the open switch;
            // the open switch and extra bytes stay as they were.
            if (mode == 1) {
                openWeekByte = data.getByteExtra("weekbyte_back", defaultByte);
                // The int-to-byte cast keeps the low eight bits, so hours 0 to 23 and minutes 0 to
                // 59 fit unchanged.
                openHourByte = (byte) hour;
                openMinuteByte = (byte) minute;
                refreshOpenRow(true);

            }
            // Same for the close row; any other mode value updates neither row but has still
            // changed the static fields above.
            if (mode == 0) {
                closeWeekByte = data.getByteExtra("weekbyte_back", defaultByte);
                closeHourByte = (byte) hour;
                closeMinuteByte = (byte) minute;
                refreshCloseRow(true);
            }
            Log.i("TAGG", "设置闹钟返回的数据" + mode + weekLabel
                    + hour + minute + "openclockbyte==" + openWeekByte
                    + "--closeclockbyte=====" + closeWeekByte);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer);
        Intent gattServiceIntent = new Intent(this, DeviceControlActivity.class);
        // 绑定服务类型
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        // Views must be bound before applyTimerBytes below, which writes into them.
        bindViews();
        // The schedule lives under key timer_byte, as a hex string, in the private "test"
        // preferences file.
        final SharedPreferences sp = getSharedPreferences("test", Activity.MODE_PRIVATE);
        String strByte = sp.getString("timer_byte", null);
        // Saved state is applied only when it decodes to exactly 10 bytes (20 hex digits).
        // Otherwise the switches stay unchecked as set in bindViews. An empty string decodes to
        // null, like a missing one.
        if (strByte != null && !strByte.equals("")) {
            byte[] byte_back = hexStringToBytes(strByte);
            if (byte_back.length == 10) {
                applyTimerBytes(byte_back);
            }
            // Every decoded byte is logged, including when the length was not 10 and nothing was
            // applied.
            for (int i = 0; i < byte_back.length; i++) {
                Log.i("TAGG", "srtbyte的数据读的数据" + byte_back[i]);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate, using the same connection object.
        unbindService(serviceConnection);
        finish();
        Log.i("TAGG", "Timer onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("jlz", "onResume()");
    }
}
