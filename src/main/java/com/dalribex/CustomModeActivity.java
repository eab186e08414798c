/*
 * Edits one CustomMode passed in the launching intent. onCreate reads the mode, the add/edit flag,
 * the index and the delete extra, then seeds the name field, fashion radios, speed bar, both
 * switches and a 16-cell color grid. It attaches listeners that each hold this activity.
 * sendCustomMode packs the mode and three flags into message 9 on the handler taken from
 * BluetoothConnectionManager, then clears the one-shot openAction flag. The handler and the toast
 * are static, so all instances share them.
 */
package com.dalribex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.DimenUtil;
import com.andexert.library.StatusBarConfig;
import com.andexert.library.StatusBarInsets;
import com.dalribex.Util.ToastCompat;
import com.dalribex.Util.UISwitchButton;
import com.dalribex.holocolorpicker.ColorPicker;
import com.dalribex.holocolorpicker.SVBar;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class CustomModeActivity extends Activity {
    /**
     * Keys for the launching intent's extras and for the bundle that sendCustomMode builds.
     */
    public static String EXTRA_ADD_EDIT = "AddEdit";
    public static String EXTRA_CUSTOM_MODE = "CustomMode";
    public static String EXTRA_CUSTOM_MODE_INDEX = "CustomModeIndex";
    public static String EXTRA_OPEN_ACTION = "OpenAction";
    public static String EXTRA_OPEN_CLOSE = "OpenClose";
    public static String EXTRA_RUN_STOP = "RunStop";
    /**
     * Assigned in onCreate; sendCustomMode relies on it being non-null, so it may only run after
     * onCreate.
     */
    private static Handler uiHandler = null;
    /**
     * Created on the first showToast call and reused for every later message.
     */
    private static ToastCompat toast;
    ColorPicker colorPicker;
    private ArrayList gridData = null;
    SVBar svBar;
    int pickedColor;
    private LinearLayout titleBar;
    private Button deleteButton;
    private LinearLayout deleteLayout;
    private ColorGridAdapter adapter = null;
    private ColorItemClickListener itemClickListener = null;
    private CustomModeButtonListener clickListener = null;
    private CustomModeItemLongClickListener itemLongClickListener = null;
    private CustomModeRadioListener checkedChangeListener = null;
    private CustomModeSeekBarListener seekBarListener = null;
    private CustomModeSwitchListener switchListener = null;

    LinearLayout saveButton = null;
    RelativeLayout backLayout = null;

    EditText nameEdit = null;
    private GridView colorGrid = null;
    RadioGroup fashionGroup = null;
    RadioButton gradientRadio = null;
    RadioButton jumpRadio = null;
    RadioButton strobeRadio = null;
    TextView speedText = null;
    SeekBar speedSeekBar = null;
    UISwitchButton runStopSwitch = null;
    UISwitchButton openCloseSwitch = null;

    CustomMode customMode = null;
    String modeName = "";
    /**
     * runStop and openClose seed the two switches and start true whatever the mode holds;
     * openAction is cleared after every send.
     */
    boolean runStop = true;
    boolean openClose = true;
    boolean openAction = false;
    boolean addEdit = true;
    /**
     * Stays -1 when the launching intent carries no index.
     */
    int modeIndex = -1;
    private InputMethodManager inputMethodManager;

    /**
     * Builds 16 maps, one per grid cell. Each map's "color" key holds the id of the cell's text
     * view, the same for every cell, not a color value.
     */
    private ArrayList buildGridData() {
        ArrayList items = new ArrayList();
        for (int i = 0; i < 16; i++) {
            HashMap map = new HashMap();
            map.put("color", Integer.valueOf(R.id.id_tv_custommode_gridview));
            items.add(map);
        }
        return items;
    }

    /**
     * The first call creates the toast from the application's base context. Later calls reuse it,
     * cancelling it first only below API 14. show runs before setType and setText, so the new type
     * and text update the toast that is being shown.
     */
    final void showToast(int type, String text) {
        if (toast != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                toast.cancel();
            }
        } else {
            toast = ToastCompat.makeText(getApplication().getBaseContext(), text, Toast.LENGTH_SHORT);
        }
        toast.show();
        toast.setType(type);
        toast.setText(text);
    }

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
     * Resets all three radio labels to the normal text color. Each fashion branch in onCreate
     * calls it first and then whitens the selected label, so this call must come before that
     * highlight.
     */
    final void tintRadioTexts() {
        this.gradientRadio.setTextColor(getResources().getColor(R.color.custmode_textcolor));
        this.jumpRadio.setTextColor(getResources().getColor(R.color.custmode_textcolor));
        this.strobeRadio.setTextColor(getResources().getColor(R.color.custmode_textcolor));
    }

    /**
     * Builds message what 9 with the mode as a Serializable plus the run/stop, open/close and
     * open-action flags. openAction then goes back to false, so a later send carries true only if
     * it is set again.
     */
    final void sendCustomMode() {
        Message message = uiHandler.obtainMessage(9);
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_CUSTOM_MODE, this.customMode);
        b.putBoolean(EXTRA_RUN_STOP, this.runStop);
        b.putBoolean(EXTRA_OPEN_CLOSE, this.openClose);
        b.putBoolean(EXTRA_OPEN_ACTION, this.openAction);
        message.setData(b);
        uiHandler.sendMessage(message);
        this.openAction = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custommode_activity);
        SysApplication.getInstance().addActivity(this);
        titleBar = (LinearLayout) findViewById(R.id.custmodeactivity_titlebar);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarConfig config = new StatusBarConfig(this);
            config.setTranslucentStatus(true);
            config.setStatusBarColor(R.color.menu_title_selectcolor);
            StatusBarInsets statusBarInsets = config.build();
            this.titleBar.setPadding(0, statusBarInsets.getTopInset(), 0, statusBarInsets.getBottomInset());
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarConfig config = new StatusBarConfig(this);
            config.setTranslucentStatus(true);
            config.setStatusBarColor(R.color.menu_title_selectcolor);
            config.build();
            int px0 = DimenUtil.dpToPx(this, 0.0F);
            this.titleBar.setPadding(0, px0, 0, px0);
        }

        deleteLayout=(LinearLayout) findViewById(R.id.custmode_lineardel);
        deleteButton=(Button) findViewById(R.id.custmode_delete);

        // Result stays RESULT_CANCELED unless changed later.
        setResult(RESULT_CANCELED);
        this.customMode = (CustomMode) getIntent().getSerializableExtra(EXTRA_CUSTOM_MODE);
        this.addEdit = getIntent().getBooleanExtra(EXTRA_ADD_EDIT, true);
        // Only the exact string "yes" shows the delete row; a missing extra or any other value
        // hides it.
        String str_delete=getIntent().getStringExtra("delete");
        if("yes".equals(str_delete)){
            deleteLayout.setVisibility(LinearLayout.VISIBLE);
        }else{
            deleteLayout.setVisibility(LinearLayout.GONE);
        }
        // addEdit defaults to true, so a launch without the extra gets the new-mode title.
        if (this.addEdit) {
            setTitle(R.string.new_custommode);
        } else {
            setTitle(R.string.edit_custommode);
        }
        this.modeIndex = getIntent().getIntExtra(EXTRA_CUSTOM_MODE_INDEX, -1);
        Log.i("TAGG", "miCustomModeIndex位置为＝" + this.modeIndex);
        uiHandler = BluetoothConnectionManager.handler;
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowWidth=dm.widthPixels;
        int windowHeight=dm.heightPixels;
        this.clickListener = new CustomModeButtonListener(this);
        this.itemClickListener = new ColorItemClickListener(this);
        this.itemLongClickListener = new CustomModeItemLongClickListener(this);
        this.checkedChangeListener = new CustomModeRadioListener(this);
        this.seekBarListener = new CustomModeSeekBarListener(this);
        this.switchListener = new CustomModeSwitchListener(this);

        deleteButton.setOnClickListener(new CustomModeDeleteListener(this));
        this.backLayout=(RelativeLayout) findViewById(R.id.id_btn_back_custommodeactivity);
        this.nameEdit = (EditText) findViewById(R.id.id_btn_name);
        // The mode extra must be present: getSerializableExtra returns null without it, and
        // getName would then throw.
        this.modeName = this.customMode.getName();
        this.nameEdit.setText(this.modeName);

        this.colorGrid = (GridView) findViewById(R.id.id_gv_custommode);
        this.fashionGroup = (RadioGroup) findViewById(R.id.id_radioGroup_fashion);
        this.fashionGroup.clearCheck();
        this.gradientRadio = (RadioButton) findViewById(R.id.id_rb_gradient);
        this.jumpRadio = (RadioButton) findViewById(R.id.id_rb_jump);
        this.strobeRadio = (RadioButton) findViewById(R.id.id_rb_strobe);
        // Fashion 1 selects jump and 2 selects strobe; any other value falls to gradient. Each
        // case swaps the left, middle and right segment backgrounds so that only the chosen one
        // uses its selected drawable.
        switch (this.customMode.getFashion()) {
            case 1:
                this.fashionGroup.check(R.id.id_rb_jump);
                tintRadioTexts();
                this.gradientRadio.setBackgroundResource(R.drawable.left_normal_cust);
                this.jumpRadio.setBackgroundResource(R.drawable.middle_selected_cust);
                this.strobeRadio.setBackgroundResource(R.drawable.right_normal_cust);
                this.jumpRadio.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 2:
                this.fashionGroup.check(R.id.id_rb_strobe);
                tintRadioTexts();
                this.gradientRadio.setBackgroundResource(R.drawable.left_normal_cust);
                this.jumpRadio.setBackgroundResource(R.drawable.middle_normal_cust);
                this.strobeRadio.setBackgroundResource(R.drawable.right_selected_cust);
                this.strobeRadio.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            default:
                this.fashionGroup.check(R.id.id_rb_gradient);
                tintRadioTexts();
                this.gradientRadio.setBackgroundResource(R.drawable.left_selected_cust);
                this.jumpRadio.setBackgroundResource(R.drawable.middle_normal_cust);
                this.strobeRadio.setBackgroundResource(R.drawable.right_normal_cust);
                this.gradientRadio.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
        this.speedText = (TextView) findViewById(R.id.id_tv_speed_number);
        // Concatenating with "" makes a String; passing the int straight to setText would treat it
        // as a resource id.
        this.speedText.setText("" + this.customMode.getSpeed());
        this.speedSeekBar = (SeekBar) findViewById(R.id.id_sb_speed);
        this.speedSeekBar.setProgress(this.customMode.getSpeed());
        this.saveButton = (LinearLayout) findViewById(R.id.id_btn_save);
        this.runStopSwitch = (UISwitchButton) findViewById(R.id.id_tbtn_runstop);
        // Both switches start from the activity's own defaults, not from the mode.
        this.runStopSwitch.setChecked(this.runStop);
        this.openCloseSwitch = (UISwitchButton) findViewById(R.id.id_tbtn_openclose);
        this.openCloseSwitch.setChecked(this.openClose);
        LinkedList blocks = this.customMode.getColorBlocks();
        this.gridData = buildGridData();
        // The adapter gets the 16 placeholder maps together with the mode's color block list.
        this.adapter = new ColorGridAdapter(this, this.gridData, 0, blocks);
        this.colorGrid.setAdapter(this.adapter);
        // Listeners are attached only after every widget is seeded, so the initial check,
        // setProgress and setChecked calls do not reach them. One click listener serves save, back
        // and the name field, and one switch listener serves both switches.
        this.saveButton.setOnClickListener(this.clickListener);
        this.backLayout.setOnClickListener(this.clickListener);
        this.nameEdit.setOnClickListener(this.clickListener);
        this.colorGrid.setOnItemClickListener(this.itemClickListener);
        this.colorGrid.setOnItemLongClickListener(this.itemLongClickListener);
        this.fashionGroup.setOnCheckedChangeListener(this.checkedChangeListener);
        this.speedSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.runStopSwitch.setOnCheckedChangeListener(this.switchListener);
        this.openCloseSwitch.setOnCheckedChangeListener(this.switchListener);
        // The keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Kept for onTouchEvent, which uses it to close the keyboard.
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * The lifecycle callbacks only log; onResume adds nothing to the default.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("CustomModeActivity", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo("CustomModeActivity", "onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.logInfo("CustomModeActivity", "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logInfo("CustomModeActivity", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logInfo("CustomModeActivity", "onStop");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down touch reaching the activity hides the keyboard.
        if (MotionEvent.ACTION_DOWN == event.getAction() && getCurrentFocus() != null) {
            // Hiding needs the focused view's window token; a focused view not yet attached has
            // none, so it is skipped.
            if (getCurrentFocus().getWindowToken() != null) {
                this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
