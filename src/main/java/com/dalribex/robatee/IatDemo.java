/*
 * Drives a voice-control screen: a speech recognizer, used with or without its dialog, turns
 * speech into text that is shown and matched against keyword lists. A match switches the light on
 * or off, stores a new colour in LampUtils, or steps the stored mode up or down. Each command is
 * sent as a 12-byte frame through the device object handed out by a service bound in onCreate.
 * Recognizer settings are read from shared preferences written by the settings screen and by the
 * language buttons here. On destroy the recognizer is cancelled and destroyed and the service is
 * unbound.
 */
package com.dalribex.robatee;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.bluetooth.BluetoothBinder;
import com.dalribex.bluetooth.DeviceControlActivity;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

/**
 * Acts as the click listener for the recognize and settings buttons registered in setupListeners.
 */
@SuppressLint("DefaultLocale")
public class IatDemo extends Activity implements View.OnClickListener {
    // 语音听写对象
    private SpeechRecognizer recognizer;
    // 语音听写UI
    private RecognizerDialog dialog;
    private LinearLayout backLayout, chineseLayout, englishLayout;
    private TextView chineseText, englishText;
    private boolean showDialog = true;
    /**
     * These values are stored under iat_language; onCreate and configureRecognizer compare the
     * saved value against the same literals.
     */
    String chineseKey = "china";
    String englishKey = "english";
    ActivityHelper uiHelper;
    private SharedPreferences prefs;
    private Toast toast;
    // 引擎类型
    String engineType = SpeechConstant.TYPE_CLOUD;
    static String TAG = "IatDemo";
    EditText resultText;
    /**
     * Return code of the last startListening call; it is not updated when the dialog is used.
     */
    int listenResult = 0;
    DeviceControlActivity deviceControl;
    private LinearLayout titleBar;
    /**
     * The recognizer and the dialog share this listener, which only logs the init code.
     */
    private InitListener initListener = new SpeechInitListener(this);

    /**
     * Reuses the single toast made in onCreate, so it may only be called after onCreate has
     * created it.
     */
    private void showToast(String msg) {
        toast.setText(msg);
        toast.show();
    }

    /**
     * Adds the translucent-status bit to the window flags with OR when on, or removes it with AND
     * NOT when off, leaving every other flag as it was, then applies the attributes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {

        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {

            winParams.flags |= bits;

        } else {

            winParams.flags &= ~bits;

        }
        win.setAttributes(winParams);
    }

    /**
     * Returns true at the first entry found as a substring of text; an empty array gives false.
     */
    private boolean containsAny(String[] items, String text) {
        boolean contains = false;

        for (int i = 0; i < items.length; i++) {
            if (text.contains(items[i])) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * 语音识别的结果
     *
     * @param text
     */
    final void handleVoiceCommand(String text) {
        // Null or empty text has nothing to match and sends no frame.
        if (text == null || text.length() == 0)
            return;

        // Lower-cased so English keywords match in any case; the keyword resources are compared as
        // written, so they must be lower case to match.
        String command = text.toLowerCase();


        // Each keyword resource holds alternatives separated by '-'. Branches are tried in order
        // and the first match wins, so text holding both an on keyword and a colour keyword only
        // turns the light on.
        if (containsAny(getString(R.string.oplight).split("-"), command)) {
            int color = LampUtils.defaultColor;
            int mode = LampUtils.mode;
            byte[] mesColor = new byte[12];
            mesColor[0] = 0x45;
            mesColor[1] = 0x58;
            mesColor[2] = 0x43;
            mesColor[3] = 0x09;
            mesColor[4] = 0x01;
            mesColor[5] = 0;
            mesColor[6] = 0;
            // Bytes 7 to 9 take the red, green and blue channels of the stored colour, each cut to
            // one byte; for example 0xffff8800 gives 0xff, 0x88 and 0x00.
            mesColor[7] = (byte) ((0x00FF & (color & 0xFF0000) >> 16) & 0xff);
            mesColor[8] = (byte) ((0x0000FF & (color & 0x00FF00) >> 8) & 0xff);
            mesColor[9] = (byte) ((0x000000FF & (color & 0x0000FF)) & 0xff);
            // Unlike sendColor, which sends 0 here, the on frame carries the current mode in byte
            // 10.
            mesColor[10] = (byte) (mode & 0xFF);
            mesColor[11] = 0x01;
            sendCommand(mesColor);
        } else if (containsAny(getString(R.string.cllight).split("-"), command)) {
            // The off frame keeps the seven header bytes and leaves bytes 7 to 11 at zero.
            byte[] closeColor = new byte[12];
            closeColor[0] = 0x45;
            closeColor[1] = 0x58;
            closeColor[2] = 0x43;
            closeColor[3] = 0x09;
            closeColor[4] = 0x01;
            closeColor[5] = 0;
            closeColor[6] = 0;
            sendCommand(closeColor);
        } else if (containsAny(getString(R.string.red).split("-"), command)) {
            // Each colour branch stores its colour in LampUtils.defaultColor before sendColor
            // reads it back, so later on commands reuse the last chosen colour.
            LampUtils.defaultColor = 0xffff0000;
            sendColor();
        } else if (containsAny(getString(R.string.green).split("-"), command)) {
            LampUtils.defaultColor = 0xff00ff00;
            sendColor();
        } else if (containsAny(getString(R.string.orange).split("-"), command)) {
            LampUtils.defaultColor = Color.argb(255, 255, 165, 0);
            sendColor();
        } else if (containsAny(getString(R.string.yellow).split("-"), command)) {
            LampUtils.defaultColor = 0xffffff00;
            sendColor();
        } else if (containsAny(getString(R.string.cyan).split("-"), command)) {
            LampUtils.defaultColor = Color.argb(255, 0, 255, 255);
            sendColor();
        } else if (containsAny(getString(R.string.blue).split("-"), command)) {
            LampUtils.defaultColor = 0xff0000ff;
            sendColor();
        } else if (containsAny(getString(R.string.purple).split("-"), command)) {
            LampUtils.defaultColor = Color.parseColor("#7D26CD");
            sendColor();
        } else if (containsAny(getString(R.string.pink).split("-"), command)) {
            LampUtils.defaultColor = Color.parseColor("#EE3B3B");
            sendColor();
        } else if (containsAny(getString(R.string.white).split("-"), command)) {
            LampUtils.defaultColor = Color.argb(255, 255, 255, 255);
            sendColor();
        } else if (containsAny(getString(R.string.black).split("-"), command)) {
            LampUtils.defaultColor = Color.argb(255, 0, 0, 0);
            sendColor();
        } else if (containsAny(getString(R.string.brown).split("-"), command)) {
            LampUtils.defaultColor = Color.parseColor("#8B4726");
            sendColor();
        } else if (containsAny(getString(R.string.skyblue).split("-"), command)) {
            LampUtils.defaultColor = Color.argb(255, 240, 255, 255);
            sendColor();
        } else if (containsAny(getString(R.string.roseate).split("-"), command)) {
            LampUtils.defaultColor = Color.parseColor("#FF4040");
            sendColor();
        } else if (containsAny(getString(R.string.coffee).split("-"), command)) {
            LampUtils.defaultColor = Color.parseColor("#8B4513");
            sendColor();
        } else if (containsAny(getString(R.string.gray).split("-"), command)) {
            LampUtils.defaultColor = 0xff888888;
            sendColor();
        } else if (containsAny(getString(R.string.golden).split("-"), command)) {
            LampUtils.defaultColor = Color.parseColor("#FFB90F");
            sendColor();
        } else if (containsAny(getString(R.string.better_light).split("-"), command)) {
            // Brightening steps mode up by 80 and darkening steps it down by 40, clamped to 0 to
            // 255; for example 200 plus 80 gives 280, cut to 255, and 20 minus 40 gives -20,
            // raised to 0.
            LampUtils.mode += 80;
            if (LampUtils.mode > 255)
                LampUtils.mode = 255;
            sendBrightness();
        } else if (containsAny(getString(R.string.more_dark).split("-"), command)) {
            LampUtils.mode -= 40;
            if (LampUtils.mode < 0)
                LampUtils.mode = 0;
            sendBrightness();
        }

    }

    /**
     * Null frames are dropped. Frames go through deviceControl, which is set only once the service
     * connects; frames before that are dropped.
     */
    private void sendCommand(byte[] data) {
        if (data != null && deviceControl != null) {
            deviceControl.broadcastData(data);
        }
    }

    /**
     * The layout is set before any view lookup, and the toast, preferences and text field that
     * click handlers use are all assigned here before the activity takes input.
     */
    @Override
    @SuppressLint("ShowToast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.iatdemo);
        titleBar = (LinearLayout) findViewById(R.id.linear_title_Iatdemo);
        // From KitKat on, the title bar is padded by the status bar insets so its content sits
        // below the translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig tintManager = new com.andexert.library.StatusBarConfig(this);
            tintManager.setTranslucentStatus(true);
            // 使用颜色资源
            tintManager.setStatusBarColor(R.color.menu_title_selectcolor);
            com.andexert.library.StatusBarInsets insets = tintManager.build();
            titleBar.setPadding(0, insets.getTopInset(), 0, insets.getBottomInset());
        }// android版本小于4.4
        // Below KitKat the padding is 0 dp converted to pixels, which is zero, so the title bar
        // gets no extra padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            com.andexert.library.StatusBarConfig tintManager = new com.andexert.library.StatusBarConfig(this);
            tintManager.setTranslucentStatus(true);
            // 使用颜色资源
            tintManager.setStatusBarColor(R.color.menu_title_selectcolor);
            tintManager.build();
            int statusheight = com.andexert.library.DimenUtil.dpToPx(this, 0.0F);
            titleBar.setPadding(0, statusheight, 0, statusheight);
        }
        setupListeners();
        Intent gattServiceIntent = new Intent(this, DeviceControlActivity.class);
        // BIND_AUTO_CREATE creates the service if needed; deviceControl is filled in later, when
        // serviceConnection is called back.
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        // 初始化识别对象
        recognizer = SpeechRecognizer.createRecognizer(IatDemo.this,
                initListener);

        // 初始化听写Dialog,如果只使用有UI听写功能,无需创建SpeechRecognizer
        //使用上下文构造RecognizerDialog对象
        dialog = new RecognizerDialog(this, initListener);
        // 读取听写设置
        prefs = getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);
        backLayout = (LinearLayout) findViewById(R.id.voicechat_back);
        chineseLayout = (LinearLayout) findViewById(R.id.LinearLayout_chinaese);
        englishLayout = (LinearLayout) findViewById(R.id.LinearLayout_english);
        chineseText = (TextView) findViewById(R.id.textview_chinese);
        englishText = (TextView) findViewById(R.id.textview_english);
        // With no saved language neither choice is highlighted, while configureRecognizer then
        // falls back to Chinese.
        String languageType = getSharedPreferences("iatdemo_en",
                Activity.MODE_PRIVATE).getString("iat_language", null);

        if (languageType != null) {
            if (languageType.equals("china")) {
                chineseText
                        .setBackgroundResource(R.drawable.s_choose_bg_hover);
                englishText.setBackgroundResource(R.drawable.s_choose_bg_nor);
            }
        }
        if (languageType != null) {
            if (languageType.equals("english")) {
                chineseText.setBackgroundResource(R.drawable.s_choose_bg_nor);
                englishText
                        .setBackgroundResource(R.drawable.s_choose_bg_hover);
            }
        }
        toast = Toast.makeText(IatDemo.this, "", Toast.LENGTH_SHORT);
        resultText = ((EditText) findViewById(R.id.iat_text));
        uiHelper = new ActivityHelper(this);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chineseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The choice is saved before the highlight changes; the next recognition reads the
                // saved value.
                saveLanguage(chineseKey);
                chineseText
                        .setBackgroundResource(R.drawable.s_choose_bg_hover);
                englishText.setBackgroundResource(R.drawable.s_choose_bg_nor);
            }
        });

        englishLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveLanguage(englishKey);
                chineseText.setBackgroundResource(R.drawable.s_choose_bg_nor);
                englishText
                        .setBackgroundResource(R.drawable.s_choose_bg_hover);

            }
        });
    }

    /**
     * Registers this activity for the recognize and settings buttons; the radio group reacts only
     * to the cloud option, which selects the cloud engine and shows the language setting.
     */
    private void setupListeners() {

        findViewById(R.id.iat_recognize).setOnClickListener(IatDemo.this);
        findViewById(R.id.image_iat_set).setOnClickListener(IatDemo.this);
        ((RadioGroup) findViewById(R.id.radioGroup))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.iatRadioCloud:
                                engineType = SpeechConstant.TYPE_CLOUD;
                                findViewById(R.id.iat_language_setting).setVisibility(
                                        View.VISIBLE);
                                break;
                        }
                    }
                });
    }

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
        // Dialog results are handed to recognizerListener, so both paths show and handle text the
        // same way.
        public void onResult(RecognizerResult results, boolean isLast) {
            recognizerListener.onResult(results, isLast);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // Dialog errors show only the SDK's plain description, without the fixed messages
            // recognizerListener uses.
            showToast(error.getPlainDescription(true));
        }

    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iat_recognize:
                // Clears the previous text; the recognizer is reconfigured from the current
                // preferences on every press, so changes made in settings take effect at the next
                // session.
                resultText.setText(null);// 清空显示内容
                // 设置参数
                configureRecognizer();
                //根据按钮状态，回调听写结果监听器，显示听写UI
                boolean isShowDialog = prefs.getBoolean(
                        getString(R.string.pref_key_iat_show), true);
                // With the dialog, results go to dialogListener, which hands them on to
                // recognizerListener.
                if (isShowDialog) {
                    // 显示听写对话框
                    dialog.setListener(dialogListener);
                    dialog.show();

                } else {
                    // 不显示听写对话框
                    listenResult = recognizer.startListening(recognizerListener);
                }
                break;
            case R.id.image_iat_set:
                // Opens the screen that edits the timeout and punctuation preferences read by
                // configureRecognizer.
                startActivity(new Intent(IatDemo.this, IatSettings.class));
                break;
            default:
                break;
        }
    }

    /**
     * 保存语音识别的语言
     *
     * @param language
     */
    final void saveLanguage(String language) {
        // 保存用户修改后的语言选择
        SharedPreferences sharedPrefs = getSharedPreferences("iatdemo_en", MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before the highlight changes in the
        // click handler.
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("iat_language", language);
        editor.commit();
        Log.i("TAGG", "数据保存成功" + language);
    }

    /**
     * 发送颜色信息
     */
    private void sendColor() {
        // Builds the colour frame: the same seven header bytes as the other frames, the stored
        // colour's red, green and blue in bytes 7 to 9, 0 in byte 10 and 1 in byte 11; for example
        // pure red 0xffff0000 gives 0xff, 0x00, 0x00.
        int color = LampUtils.defaultColor;
        byte[] mesColor = new byte[12];
        mesColor[0] = 0x45;
        mesColor[1] = 0x58;
        mesColor[2] = 0x43;
        mesColor[3] = 0x09;
        mesColor[4] = 0x01;
        mesColor[5] = 0;
        mesColor[6] = 0;
        mesColor[7] = (byte) ((0x00FF & (color & 0xFF0000) >> 16) & 0xff);
        mesColor[8] = (byte) ((0x0000FF & (color & 0x00FF00) >> 8) & 0xff);
        mesColor[9] = (byte) ((0x000000FF & (color & 0x0000FF)) & 0xff);
        mesColor[10] = 0x00;
        mesColor[11] = 0x01;
        sendCommand(mesColor);
    }

    /**
     * 发送亮度数据
     */
    private void sendBrightness() {
        // The brightness frame leaves the colour bytes 7 to 9 at zero and sends the mode, clamped
        // by handleVoiceCommand to 0 to 255, in byte 10.
        int mode = LampUtils.mode;
        byte[] mesBright = new byte[12];
        mesBright[0] = 0x45;
        mesBright[1] = 0x58;
        mesBright[2] = 0x43;
        mesBright[3] = 0x09;
        mesBright[4] = 0x01;
        mesBright[5] = 0;
        mesBright[6] = 0;
        mesBright[7] = 0x00;
        mesBright[8] = 0x00;
        mesBright[9] = 0x00;
        mesBright[10] = (byte) (mode & 0xFF);
        mesBright[11] = 0x01;
        sendCommand(mesBright);
    }

    /**
     * 参数设置
     */
    public void configureRecognizer() {
        // 清空参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // A missing or unknown saved language falls back to Chinese; the endpoint timeouts and
        // punctuation default to 4000, 1000 and no punctuation when the settings screen has never
        // stored them.
        String languageType = getSharedPreferences("iatdemo_en",
                Activity.MODE_PRIVATE).getString("iat_language", null);

        if (languageType != null && languageType.equals("china")) {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        } else if (languageType != null && languageType.equals("english")) {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter(SpeechConstant.VAD_BOS, prefs.getString("iat_vadbos_preference", "4000"));

        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter(SpeechConstant.VAD_EOS, prefs.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter(SpeechConstant.ASR_PTT, prefs.getString("iat_punc_preference", "0"));

        // 设置音频保存路径
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");

    }

    /**
     * 识别监听器
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onError(SpeechError error) {
            // Known codes get fixed messages; any other code falls back to the SDK's plain
            // description.
            switch (error.getErrorCode()) {
                case ErrorCode.MSP_ERROR_ALREADY_EXIST:
                    showToast("语记正忙");
                    break;
                case ErrorCode.MSP_ERROR_PERMISSION_DENIED:
                    showToast("语记权限不足");
                    break;
                case ErrorCode.MSP_ERROR_NOT_INIT:
                    showToast("语记未初始化");
                    break;
                case ErrorCode.MSP_ERROR_NET_DISABLE:
                    showToast("网络未连接");
                    break;
                default:
                    showToast(error.getPlainDescription(true));
                    break;
            }
        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult results, boolean islast) {
            // Runs for every result whether or not islast is set; each call replaces the text box
            // with that result alone and matches it as a command.
            String text = JsonParser.parseIatResult(results.getResultString());
            resultText.setText(text);
            handleVoiceCommand(text);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle extras) {

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

    };
    // 绑定服务连接
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Keeps the device object handed out by the binder; from here on sendCommand passes frames
        // to it.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Assumes the binder is a BluetoothBinder.
            deviceControl = ((BluetoothBinder) service).getActivity();
        }

        // Disconnection leaves deviceControl as it was.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        recognizer.cancel();
        // The session is cancelled before the recognizer is destroyed, and the unbind matches the
        // bindService call in onCreate.
        recognizer.destroy();
        unbindService(serviceConnection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key on to the default handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onPageEnd("IatDemo");
        // Page end and pause are reported before super.onPause, mirroring onResume, which reports
        // resume and then page start.
        FlowerCollector.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onResume(this);
        FlowerCollector.onPageStart("IatDemo");
        super.onResume();
    }
}
