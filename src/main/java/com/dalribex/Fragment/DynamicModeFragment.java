/*
 * Lets the user drive a lamp by sending byte packets that carry either one colour with a
 * brightness or a whole stored colour mode. Twelve pattern tiles get click, long-click and
 * scale-animation listeners, each of which is handed this fragment so it can call back into its
 * package-access members. Colour presets live in table light2 of db4.db: onCreateView appends
 * twelve preset rows, loadLight reads one row and sends it, and restorePreset and updateLightRow
 * overwrite a row. Custom modes come from LampSettings, are shown in a grid rebuilt on every
 * onResume, and are sent by selectMode as a 74-byte packet. Every packet leaves through
 * sendPacket, which hands it to the inherited writeData.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalribex.ColorBlock;
import com.dalribex.CustomMode;
import com.dalribex.CustomModeListAdapter;
import com.dalribex.LampSettings;
import com.dalribex.R;
import com.dalribex.SysApplication;
import com.dalribex.db.LightDbHelper;
import com.dalribex.holocolorpicker.ColorPicker;
import com.dalribex.holocolorpicker.SVBar;
import com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class DynamicModeFragment extends BaseCallbackFragment {

	/**
	 * Three-byte header that starts every outgoing packet. buildModePacket copies it from here,
	 * but sendLightCommand writes the same three values as literals, so the two must be changed
	 * together.
	 */
	private static final byte[] HEADER_BYTES = { (byte) 0x45, (byte) 0x58,
			(byte) 0x43 };

	/**
	 * Inflated in onCreateView; initPatternViews and initModeGrid look up their views in it.
	 */
	private View rootView;
	private int screenWidth;
	private int screenHeight;
	// 调色板对话框
	TextView lightLabel;
	/**
	 * Reassigned from a newly inflated view each time showColorPickerDialog runs, so these refer
	 * to the most recently opened dialog.
	 */
	private ColorPicker colorPicker;
	private SVBar svBar;
	private SeekBar brightnessSeekBar;

	/**
	 * The host activity, set first in onCreateView; showColorPickerDialog and updateLightRow use
	 * it, so neither works before onCreateView has run.
	 */
	Context context;
	/**
	 * Targets of animatePattern01 to animatePattern12, one view per tile; package access lets
	 * listener classes in this package reach them.
	 */
	TextView patternText01;
	TextView patternText02;
	TextView patternText03;
	TextView patternText04;
	TextView patternText05;
	TextView patternText06;
	TextView patternText07;
	TextView patternText08;
	TextView patternText09;
	TextView patternText10;
	TextView patternText11;
	TextView patternText12;

	/**
	 * Tap targets for the twelve tiles; initPatternViews gives each its own click and long-click
	 * listener.
	 */
	private LinearLayout patternLayout01;
	private LinearLayout patternLayout02;
	private LinearLayout patternLayout03;
	private LinearLayout patternLayout04;
	private LinearLayout patternLayout05;

	private LinearLayout patternLayout06;
	private LinearLayout patternLayout07;
	private LinearLayout patternLayout08;
	private LinearLayout patternLayout09;
	private LinearLayout patternLayout12;
	private LinearLayout patternLayout10;
	private LinearLayout patternLayout11;

	/**
	 * Shared by every animatePatternNN call and by animateClick; each call overwrites it, so it
	 * only ever refers to the most recent animation.
	 */
	private Animation animation;

	/********************* DB ********************/
	private LightDbHelper dbHelper;
	/**
	 * Reopened from dbHelper by loadLight and insertDefaultLights rather than kept for the
	 * fragment's lifetime.
	 */
	private SQLiteDatabase readDb;
	private SQLiteDatabase writeDb;

	/**
	 * Filled by loadLight from the query result; if no row matches they keep their previous
	 * values, 0 at first, and those are still sent.
	 */
	private int rowId, red, green, blue, lightLevel;
	/**
	 * Pivots of 0.5 relative to self scale the view about its centre; this one starts at 1.7, the
	 * size growAnimation ends at, and shrinks to 0.8.
	 */
	ScaleAnimation shrinkAnimation = new ScaleAnimation(1.7F, 0.8F, 1.7F, 0.8F,
			Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
	ScaleAnimation growAnimation = new ScaleAnimation(1, 1.7F, 1, 1.7F,
			Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
	Animation spareAnimation;
	Animation currentAnimation;

	// 显示之后
	private boolean showFlag = true;
	// 是否重复
	private boolean repeatFlag = true;
	// 是否挂起
	private boolean pendingFlag = true;
	// 选中的模式
	private CustomMode currentMode = null;
	// 模式表格
	private GridView modeGrid = null;
	// 存储模式
	private LinkedList modes = null;
	// 模式地图
	private ArrayList modeMaps = null;

	/**
	 * Replaced by a new adapter on every refreshGrid call.
	 */
	private CustomModeListAdapter modeAdapter = null;

	private int defaultColor = 0xff23ff00;
	private int lastPattern = 0;
	/**
	 * ARGB colour; sendCurrentColor drops the alpha byte and sends only red, green and blue.
	 */
	int currentColor;
	/**
	 * Only the low byte is sent as brightness, because sendLightCommand masks it with 0xFF.
	 */
	int currentLight = 0;
	private int selectedIndex = -1; // 当前选中的索引，-1表示未选中
	private boolean firstShow = true;

	// 将当前颜色的R、G、B值发送出该灯
	final void sendCurrentColor() {
		// Masking before shifting keeps the alpha byte out of the result. For example, 0xff23ff00
		// gives r = 0x23 = 35, g = 0xff = 255 and b = 0.
		int light = currentLight;
		int r = (currentColor & 0x00ff0000) >> 16;
		int g = (currentColor & 0x0000ff00) >> 8;
		int b = (currentColor & 0x000000ff);

		sendLightCommand(r, g, b, light);

	}

	/**
	 * Each animatePatternNN method follows the same steps on its own tile: scale from 1 to 1.4
	 * about the centre over 100 ms, hold the end size, and attach a listener made for that tile.
	 */
	final void animatePattern02() {

		// Scale factors 1 to 1.4 on both axes with centre pivots, so a 100-pixel tile grows to 140
		// pixels while staying centred.
		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		// Without fillAfter the view would jump back to its normal size when the 100 ms are up.
		animation.setFillAfter(true);
		patternText02.startAnimation(animation);

		// The listener is set after startAnimation, which still works because the animation only
		// begins on the view's next draw on this same UI thread.
		animation.setAnimationListener(new Pattern02AnimationListener(this));

	}

	/**
	 * Same 1.4x, 100 ms animation as animatePattern02, applied to patternText01 with its own
	 * listener.
	 */
	final void animatePattern01() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText01.startAnimation(animation);

		animation.setAnimationListener(new Pattern01AnimationListener(this));

	}

	/**
	 * Same animation on patternText04.
	 */
	final void animatePattern04() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText04.startAnimation(animation);

		animation.setAnimationListener(new Pattern04AnimationListener(this));

	}

	/**
	 * Same animation on patternText05; its listener class follows the ScaleListener naming.
	 */
	final void animatePattern05() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText05.startAnimation(animation);

		animation.setAnimationListener(new Pattern05ScaleListener(this));

	}

	/**
	 * Same animation on patternText07.
	 */
	final void animatePattern07() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText07.startAnimation(animation);

		animation.setAnimationListener(new Pattern07ScaleListener(this));

	}

	/**
	 * Same animation on patternText08.
	 */
	final void animatePattern08() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText08.startAnimation(animation);

		animation.setAnimationListener(new Pattern08ScaleListener(this));

	}

	/**
	 * Same animation on patternText09.
	 */
	final void animatePattern09() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText09.startAnimation(animation);

		animation.setAnimationListener(new Pattern09ScaleListener(this));

	}

	/**
	 * Same animation on patternText10.
	 */
	final void animatePattern10() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText10.startAnimation(animation);

		animation.setAnimationListener(new Pattern10ScaleListener(this));

	}

	/**
	 * Same animation on patternText11.
	 */
	final void animatePattern11() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText11.startAnimation(animation);

		animation.setAnimationListener(new Pattern11ScaleListener(this));

	}

	/**
	 * Same animation on patternText12.
	 */
	final void animatePattern12() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText12.startAnimation(animation);

		animation.setAnimationListener(new Pattern12ScaleListener(this));

	}

	/**
	 * Same animation on patternText06.
	 */
	final void animatePattern06() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText06.startAnimation(animation);

		animation.setAnimationListener(new Pattern06AnimationListener(this));

	}

	/**
	 * Same animation on patternText03.
	 */
	final void animatePattern03() {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		patternText03.startAnimation(animation);

		animation.setAnimationListener(new Pattern03AnimationListener(this));

	}

	/**
	 * 
	 * 发送基础指令
	 */
	private void sendLightCommand(int r, int g, int b, int light) {

		// 帧结构
		byte[] packet = new byte[3 + 1 + 8];
		// 包头
		packet[0] = 0x45;
		// Same header values as HEADER_BYTES.
		packet[1] = 0x58;
		packet[2] = 0x43;
		// Length byte counts the bytes after the 3-byte header: 12 - 3 = 9, just as the 74-byte
		// mode packet carries 71.
		packet[3] = 9;
		// Byte 4 is 1 in this single-colour frame and 0x04 in the mode frame built by
		// buildModePacket.
		packet[4] = 1;
		// 占用位
		packet[5] = 0x00;
		packet[6] = 0;
		// Masking and casting keep the low 8 bits, so 300 becomes 44. Values 128 to 255 become
		// negative Java bytes but keep the same bits on the wire.
		packet[7] = (byte) (r & 0xFF);
		packet[8] = (byte) (g & 0xFF);
		packet[9] = (byte) (b & 0xFF);
		// Brightness is truncated the same way; the 0xff90ff00 that showColorPickerDialog stores
		// in currentLight sends a low byte of 0.
		packet[10] = (byte) (light & 0xFF);
		// Last byte of the 12-byte frame, fixed at 1.
		packet[11] = 1;

		if (packet != null || !"".equals(packet)) {
		} else
			return;
		if (packet != null && packet.length > 0) {
			// 发送数据包
			sendPacket(packet);
		}

	}

	/**
	 * The same 1.4x, 100 ms, fill-after animation as the tile methods, but for any view; the
	 * listener also receives that view.
	 */
	private void animateClick(View view) {

		animation = new ScaleAnimation(1, 1.4F, 1, 1.4F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(100);
		animation.setFillAfter(true);
		view.startAnimation(animation);

		animation.setAnimationListener(new ClickAnimationListener(this, view));

	}

	/**
	 * Every packet built in this class passes through here to the inherited writeData.
	 */
	private void sendPacket(byte[] packet) {
		// 发送数据
		writeData(packet);
	}

	/*********************** ModeMap ***************************/

	public ArrayList buildModeList() {
		// Builds one map per mode with keys name, fashion and speed. Fashion 0, 1 and 2 become the
		// gradient, jump and strobe strings, any other value leaves the fashion key out, and speed
		// is stored as text, so 5 becomes "5".
		ArrayList list = new ArrayList();

		// modes must already be filled by initModeGrid; onResume calls this through refreshGrid,
		// and in the fragment lifecycle that comes after onCreateView.
		for (int i = 0; i < modes.size(); ++i) {
			CustomMode mode = (CustomMode) modes.get(i);
			HashMap map = new HashMap();

			map.put("name", mode.getName());

			switch (mode.getFashion()) {
			case 0:
				map.put("fashion", getString(R.string.gradient));
				break;
			case 1:
				map.put("fashion", getString(R.string.jump));
				break;
			case 2:
				map.put("fashion", getString(R.string.strobe));
				break;
			}

			map.put("speed", "" + mode.getSpeed());

			list.add(map);
		}
		return list;
	}

	void selectMode(int index) {
		// Indexes LampSettings.customModes rather than the modes list behind the grid, so index
		// must be in range for that list or get throws.
		currentMode = (CustomMode) LampSettings.customModes.get(index);

		// 4 is the only mode buildModePacket fills in; any other value makes it return null.
		byte[] packet = buildModePacket(4);
		if (packet != null || !"".equals(packet)) {
		} else
			return;
		if (packet != null && packet.length > 0) {
			// 发送数据包
			sendPacket(packet);
		}
	}

	@SuppressWarnings("null")
	private byte[] buildModePacket(int mode) {
		byte[] data = null;
		switch (mode) {
		case 4: {
			// Booleans go into the packet as 1 or 0: repeat in byte 6, show in byte 7.
			int show = this.showFlag ? 1 : 0;
			int repeat = this.repeatFlag ? 1 : 0;
			// Fashion and speed keep only their low byte, so a speed of 260 is sent as 4.
			byte fashion = (byte) (currentMode.getFashion() & 0xFF);
			byte speed = (byte) (currentMode.getSpeed() & 0xFF);
			int argbcolor;
			Boolean colorflag;
			// 帧结构
			data = new byte[74];

			// 设置包头
			for (int i = 0; i < 3; ++i) {
				// Copies the shared header into bytes 0 to 2.
				data[i] = HEADER_BYTES[i];
			}

			// 设置包长度
			data[3] = (byte) 71;

			// 占用位
			data[4] = 0x04;

			// 占用位
			data[5] = 0x00;

			// 是否重复
			data[6] = (byte) (repeat);
			// 是否显示
			data[7] = (byte) (show);

			// 计算所有的色块帧并填入包，每个色块帧占4字节
			int size = currentMode.getColorBlocks().size();
			Logger.logInfo("TAG", "getSendData" + " size:" + size);

			// Block i fills four bytes from 8 + 4i: a valid flag, then red, green and blue. For i
			// = 2 that is bytes 16 to 19. Bytes 8 to 71 hold at most 16 blocks; a 17th would
			// overwrite bytes 72 and 73 and then throw at index 74. Fewer blocks leave the rest
			// zero, since Java zero-fills new arrays.
			for (int i = 0; i < size; ++i) {
				ColorBlock block = (ColorBlock) currentMode.getColorBlocks().get(i);
				int offset = 8 + i * 4;
				colorflag = block.isValid();
				// Color.red, green and blue take 0 to 255 from the ARGB int, so the alpha byte is
				// never sent.
				argbcolor = block.getColor();

				// 如果该色块帧是有效的，则为0x01，否则为00
				if (colorflag) {
					data[offset] = (byte) 0x01;
				} else {
					data[offset] = 0x00;
				}
				// 获取红色值
				data[++offset] = (byte) Color.red(argbcolor);
				// 获取绿色值
				data[++offset] = (byte) Color.green(argbcolor);
				// 获取蓝色值
				data[++offset] = (byte) Color.blue(argbcolor);
			}
			// 设置模式
			data[72] = fashion;
			// 设置速度
			data[73] = speed;

			// Logs all 74 bytes as signed values, so a channel of 255 shows as -1.
			for (int j = 0; j < data.length; j++) {

				Log.i("TAG", "getSendData" + " data[" + j + "]:" + data[j]);
			}
		}
			break;
		}
		// Returns null for any mode other than 4.
		return data;
	}

	/************************ End **************************/

	void showColorPickerDialog(int row) { 
		// Both values are reset each time the dialog opens, so anything picked earlier is
		// discarded. row is passed unchanged to the save and restore listeners.
		currentColor = 0;
		currentLight = 0xff90ff00;
		// Built on the host activity, so onCreateView must have run first.
		final Dialog dialog = new Dialog(getActivity(), R.style.Transparent_two);

		View view = View.inflate(context, R.layout.colorpicker_dialog_dynamicfragmnet, null);// 自定义的布局
		// These views are looked up in the dialog's own layout, not in rootView.
		colorPicker = (ColorPicker) view.findViewById(R.id.colorpicker_dynamicfragment);
		svBar = (SVBar) view.findViewById(R.id.svbar__dynamicfragment);
		brightnessSeekBar = (SeekBar) view.findViewById(R.id.SeekBar_colorpickerdialog);
		lightLabel = (TextView) view.findViewById(R.id.colorpicer_textviewlight);
		LinearLayout saveButton = (LinearLayout) view.findViewById(R.id.choosecolor_save);
		RelativeLayout backButton = (RelativeLayout) view.findViewById(R.id.back_choosecolor);
		Button restoreButton = (Button) view.findViewById(R.id.Restore_setup_button);
		// 设置颜色条
		colorPicker.addSVBar(svBar);

		Window dialogWindow = dialog.getWindow();
		// The dialog sits at the bottom of the window and uses the mystyle window animations.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		dialog.setContentView(view);


		colorPicker.getColor();
		// Gives the picker's old-centre swatch the colour it starts with, for comparison with the
		// new pick.
		colorPicker.setOldCenterColor(colorPicker.getColor());

		// The brightness and colour listeners receive this fragment, so they can reach its
		// package-access fields such as currentColor and currentLight.
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this));

		// 设置监听器，当选择的颜色发生改变时会被回调
		colorPicker.setOnColorChangedListener(new ColorChangeListener(this));

		// The back, save and restore listeners all receive the dialog; save and restore also get
		// row.
		backButton.setOnClickListener(new ColorPickerBackClickListener(this, dialog));

		// 选择颜色对话框上面的两个按钮
		saveButton.setOnClickListener(new ColorSaveClickListener(this, row, dialog));
		restoreButton.setOnClickListener(new ColorRestoreClickListener(this, row, dialog));

		// Shown only after every listener is attached.
		dialog.show();

	}

	/*************************** DB ****************************/
	void loadLight(int id) {
		// Both handles are reopened here; only readDb is closed at the end of this method.
		readDb = dbHelper.getReadableDatabase();
		writeDb = dbHelper.getWritableDatabase();
		// The id is passed as a bound argument to the _id=? clause.
		Cursor cursor = readDb.query("light2", null, "_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		if (cursor != null) {
			// If several rows match, the last one's values are kept.
			while (cursor.moveToNext()) {
				rowId = cursor.getInt(cursor.getColumnIndex("_id"));
				red = cursor.getInt(cursor.getColumnIndex("color_r"));
				green = cursor.getInt(cursor.getColumnIndex("color_g"));
				blue = cursor.getInt(cursor.getColumnIndex("color_b"));
				lightLevel = cursor.getInt(cursor.getColumnIndex("color_light"));
			}
			cursor.close();
		}
		readDb.close();
		// Sends whatever the fields hold, including older values when the query found nothing.
		sendLightCommand(red, green, blue, lightLevel);
		Log.i("TAG", red+"----"+green+"----"+blue+"----");
	}

	void restorePreset(int i) {
		// Ids 1 to 12 each overwrite that row with fixed r, g, b and light values through
		// updateLightRow; any other id changes nothing. For example, id 8 writes 255, 255, 255
		// with light 0.
		if (i == 1) {
			Log.i("TAGG", "恢复出厂的颜色" + i + "012517");
			updateLightRow(i, 0, 125, 17, 100);

		} else if (i == 2) {
			Log.i("TAGG", "恢复出厂2的颜色" + i + "25516418");
			updateLightRow(i, 255, 164, 18, 0);

		} else if (i == 3) {
			Log.i("TAGG", "恢复出厂3的颜色" + i + "000");
			updateLightRow(i, 0, 0, 0, 200);

		} else if (i == 4) {
			Log.i("TAGG", "恢复出厂4的颜色" + i + "25519147");
			updateLightRow(i, 255, 191, 47, 0);

		} else if (i == 5) {
			Log.i("TAGG", "恢复出厂5的颜色" + i + "2021113");
			updateLightRow(i, 20, 21, 113, 0);

		} else if (i == 6) {
			Log.i("TAGG", "恢复出厂6的颜色" + i + "25549234");
			updateLightRow(i, 255, 49, 234, 0);

		} else if (i == 7) {
			Log.i("TAGG", "恢复出厂7的颜色" + i + "000");
			updateLightRow(i, 0, 0, 0, 40);

		} else if (i == 8) {
			Log.i("TAGG", "恢复出厂8的颜色" + i + "255255255");
			updateLightRow(i, 255, 255, 255, 0);

		} else if (i == 9) {
			Log.i("TAGG", "恢复出厂9的颜色" + i + "1971740");
			updateLightRow(i, 197, 174, 0, 199);

		} else if (i == 10) {
			Log.i("TAGG", "恢复出厂10的颜色" + i + "0255140");
			updateLightRow(i, 0, 255, 140, 0);

		} else if (i == 11) {
			Log.i("TAGG", "恢复出厂11的颜色" + i + "000");
			updateLightRow(i, 0, 0, 0, 100);

		} else if (i == 12) {
			Log.i("TAGG", "恢复出厂12的颜色" + i + "2072108");
			updateLightRow(i, 20, 72, 108, 0);

		}

	}

	/**
	 * Appends twelve preset rows to light2 on every call, and onCreateView calls it each time the view is
	 * built. Only the row id of the last insert is returned; SQLiteDatabase.insert returns -1 when
	 * an insert fails.
	 */
	public long insertDefaultLights() {
		// readDb is opened here but not used by this method.
		readDb = dbHelper.getReadableDatabase();
		writeDb = dbHelper.getWritableDatabase();
		long rowId = 0;
		// One ContentValues is reused; clearing it before each row keeps a column from one preset
		// from carrying into the next.
		ContentValues values = new ContentValues();
		values.clear();
		values.put("color_r", 0);
		values.put("color_g", 128);
		values.put("color_b", 17);
		values.put("color_light", 100);

		// The row ids returned by the first eleven inserts are discarded.
		writeDb.insert("light2", null, values);
		Log.i("TAGG", "数据库有没有进来看一");
		values.clear();
		values.put("color_r", 255);
		values.put("color_g", 164);
		values.put("color_b", 18);
		values.put("color_light", 0);

		writeDb.insert("light2", null, values);
		Log.i("TAGG", "数据库有没有进来看一");
		values.clear();
		values.put("color_r", 0);
		values.put("color_g", 0);
		values.put("color_b", 0);
		values.put("color_light", 200);

		writeDb.insert("light2", null, values);

		values.clear();
		values.put("color_r", 255);
		values.put("color_g", 191);
		values.put("color_b", 47);
		values.put("color_light", 0);

		writeDb.insert("light2", null, values);

		values.clear();
		values.put("color_r", 20);
		values.put("color_g", 21);
		values.put("color_b", 113);
		values.put("color_light", 0);

		writeDb.insert("light2", null, values);

		values.clear();
		values.put("color_r", 255);
		values.put("color_g", 49);
		values.put("color_b", 234);
		values.put("color_light", 0);

		writeDb.insert("light2", null, values);

		values.clear();
		values.put("color_r", 0);
		values.put("color_g", 0);
		values.put("color_b", 0);
		values.put("color_light", 40);

		writeDb.insert("light2", null, values);

		values.clear();
		values.put("color_r", 255);
		values.put("color_g", 255);
		values.put("color_b", 255);
		values.put("color_light", 0);

		writeDb.insert("light2", null, values);
		
		values.clear();
		values.put("color_r", 197);
		values.put("color_g", 174);
		values.put("color_b", 0);
		values.put("color_light", 199);

		writeDb.insert("light2", null, values);
		
		values.clear();
		values.put("color_r", 0);
		values.put("color_g", 255);
		values.put("color_b", 140);
		values.put("color_light", 0);

		writeDb.insert("light2", null, values);

		values.clear();
		values.put("color_r", 0);
		values.put("color_g", 0);
		values.put("color_b", 0);
		values.put("color_light", 100);

		writeDb.insert("light2", null, values);

		values.clear();
		values.put("color_r", 20);
		values.put("color_g", 72);
		values.put("color_b", 108);
		values.put("color_light", 0);

		// 向light2表中插入一条数据
		rowId = writeDb.insert("light2", null, values);
		// Closes writeDb, so later database work must reopen it from dbHelper, as loadLight does.
		writeDb.close();

		Log.i("TAGG", "创建 数据库添加数据light2");
		// Returns the local rowId, which shadows the int field rowId, so the field stays
		// unchanged.
		return rowId;
	}

	public void refreshGrid() {
		// Rebuilds the maps from the current contents of modes and sets a new adapter each time,
		// so the grid shows whatever modes holds now.
		modeMaps = buildModeList();

		if (modeMaps != null) {
			modeAdapter = new CustomModeListAdapter(getActivity(),
					modeMaps);

			modeGrid.setAdapter(modeAdapter);

			// 刷新广播数据
			modeAdapter.notifyDataSetChanged();

			modes.size();
		}
	}

	/************************* End *****************************/

	private boolean isFirstLaunch() {
		// Reads isFirstAdd from the private preferences file share, defaulting to true. The first
		// call writes false and returns true; every later call returns false.
		boolean flag = false;
		SharedPreferences sp = getActivity()
				.getSharedPreferences("share", Context.MODE_PRIVATE);
		boolean is = sp.getBoolean("isFirstAdd", true);
		SharedPreferences.Editor editor = sp.edit();
		if (is == true) {
			editor.putBoolean("isFirstAdd", false);
			// commit writes synchronously, so the flag is saved before this method returns.
			editor.commit();
			flag = true;
		}
		return flag;
	}
	
	private void showWelcomeDialog() {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.Transparent_two);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_show, null);// 自定义的布局
		TextView first = (TextView) view.findViewById(R.id.textview_showdialog);
		// The font is loaded from assets on every call, and createFromAsset throws if the file is
		// missing.
		Typeface font = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/wkww.TTF");
		first.setTypeface(font);
		first.setTextColor(Color.WHITE);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		dialog.show();
		// These flags still apply after show, letting a touch outside the dialog or the back key
		// close it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// A tap anywhere on the content goes to a listener that holds this dialog.
		view.setOnClickListener(new WelcomeDialogCancelListener(this, dialog));
	}


	private void initModeGrid(){
		// Grid positions come from this list while selectMode indexes LampSettings.customModes, so
		// a position only picks the mode shown if both list modes in the same order.
		modes = LampSettings.loadCustomModes();
		// 初始化模式表格
		modeGrid = (GridView) rootView.findViewById(R.id.id_gridview);
		modeGrid.setOnItemClickListener(new ModeItemClickListener(this));
		modeGrid.setOnItemLongClickListener(new ModeItemLongClickListener(this));
	}
	
	private void initPlaceholder(){
	}
	
	
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before anything else, because the database helper and later dialogs use context.
		context = getActivity();
		// With a null parent the layout parameters on the layout's root are ignored; the
		// annotation above silences the lint warning about this.
		rootView = inflater.inflate(R.layout.fragment_dynamic, null);

		SysApplication.getInstance().addActivity(getActivity()); // 添加Activity到管理器

		// Fills metrics from the default display to record the screen size in pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity()
				.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		/********************* DB ********************/
		dbHelper = new LightDbHelper(context, "db4.db", null, 1);
		// Opened here before insertDefaultLights, which reopens both handles itself.
		readDb = dbHelper.getReadableDatabase();
		writeDb = dbHelper.getWritableDatabase();
		insertDefaultLights();
		/********************* END **********************/

		initPatternViews();
		
		// Needs rootView inflated above. It also fills modes, which refreshGrid reads whenever onResume()
		// runs.
		initModeGrid();
		
		initPlaceholder();
		
		// Shows the welcome dialog only on the first run recorded in preferences, not on every
		// view creation.
		if (isFirstLaunch()) {
			showWelcomeDialog();
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	private void initPatternViews() {
		// 图片初始化
		patternText01 = (TextView) rootView.findViewById(R.id.imageivew_pattern01);
		// Each lookup needs its id in fragment_dynamic; a missing id returns null and the listener
		// setup below would throw.
		patternText02 = (TextView) rootView.findViewById(R.id.imageivew_pattern02);
		patternText03 = (TextView) rootView.findViewById(R.id.imageivew_pattern03);
		patternText04 = (TextView) rootView.findViewById(R.id.imageivew_pattern04);
		patternText05 = (TextView) rootView.findViewById(R.id.imageivew_pattern05);
		patternText06 = (TextView) rootView.findViewById(R.id.imageivew_pattern06);
		patternText07 = (TextView) rootView.findViewById(R.id.imageivew_pattern07);
		patternText08 = (TextView) rootView.findViewById(R.id.imageivew_pattern08);
		patternText09 = (TextView) rootView.findViewById(R.id.imageivew_pattern09);
		
		patternText10 = (TextView) rootView.findViewById(R.id.imageivew_pattern10);
		patternText11 = (TextView) rootView.findViewById(R.id.imageivew_pattern11);
		patternText12 = (TextView) rootView.findViewById(R.id.imageivew_pattern12);

		// 图片的线性布局
		patternLayout01 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_01);
		patternLayout02 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_02);
		patternLayout03 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_03);
		patternLayout04 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_04);
		patternLayout05 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_05);
		patternLayout06 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_06);
		patternLayout07 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_07);
		patternLayout08 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_08);
		patternLayout09 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_09);
		patternLayout12 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_12);
		patternLayout10 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_10);
		patternLayout11 = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_pattern_11);

		// Each layout gets a separate listener instance, each holding this fragment.
		patternLayout01.setOnClickListener(new PatternClickListener(this));
		patternLayout02.setOnClickListener(new PatternClickListener(this));
		patternLayout03.setOnClickListener(new PatternClickListener(this));
		patternLayout04.setOnClickListener(new PatternClickListener(this));
		patternLayout05.setOnClickListener(new PatternClickListener(this));
		patternLayout06.setOnClickListener(new PatternClickListener(this));
		patternLayout07.setOnClickListener(new PatternClickListener(this));
		patternLayout08.setOnClickListener(new PatternClickListener(this));
		patternLayout09.setOnClickListener(new PatternClickListener(this));
		patternLayout12.setOnClickListener(new PatternClickListener(this));
		patternLayout10.setOnClickListener(new PatternClickListener(this));
		patternLayout11.setOnClickListener(new PatternClickListener(this));

		patternLayout01.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout02.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout03.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout04.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout05.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout06.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout07.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout08.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout09.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout12.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout10.setOnLongClickListener(new PatternLongClickListener(this));
		patternLayout11.setOnLongClickListener(new PatternLongClickListener(this));
	}

	/**
	 * Uses a new helper on the same db4.db, version 1, as onCreateView, so it writes to the same
	 * table and depends on context being set.
	 */
	public int updateLightRow(int rowId, int r, int g, int b, int light) {
		SQLiteDatabase db = new LightDbHelper(context, "db4.db", null, 1)
				.getWritableDatabase();
		ContentValues values = new ContentValues();
		// _id is written with the value the row already has, so the key does not change.
		values.put("_id", rowId);
		values.put("color_r", r);
		values.put("color_g", g);
		values.put("color_b", b);
		values.put("color_light", light);
		// rowId is an int, so building the where clause by concatenation cannot break its quoting.
		// Returns the number of rows changed, 0 when no row has that id.
		int updateId = db.update("light2", values, "_id=" + rowId, null);
		Log.i("TAGG", r + " " + g + " " + b + " " + "修改的颜色");
		db.close();
		return updateId;
	}


	@Override
	public synchronized void onResume() {
		super.onResume();

		Logger.logInfo("TAG", "onResume");
		refreshGrid();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Logs under the CustomModeListActivity tag, as onStop does too.
		Logger.logInfo("CustomModeListActivity", "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.logInfo("CustomModeListActivity", "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
