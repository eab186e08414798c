/*
 * Process-wide settings kept in static fields and backed by the SharedPreferences file
 * "ExcSmartBulb". init must run first. It opens the preferences once and fills the paired device
 * lists, circle color and brightness, music, built-in pattern id and speed, the custom modes and
 * the MAC address. Custom modes live in 100 numbered slots, each with a name, a validity flag, 16
 * block flag and color pairs, and fashion and speed keys. loadCustomModes and saveCustomModes
 * convert between those slots and the shared customModes list, which the editor and list screens
 * change in place.
 */
package com.dalribex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.LinkedList;

public class LampSettings {
	public static SharedPreferences prefs = null;
	public static LinkedList pairedMacs = null;
	public static LinkedList pairedNames = null;
	public static int circleColor = 0xFFFFFFFF;
	public static int circleBrightness = 100;
	public static String music = null;
	public static int builtInPatternId = 1;
	public static int builtInPatternSpeed = 50;
	/**
	 * The single list instance created in init. loadCustomModes refills it in place, so references
	 * held elsewhere stay current.
	 */
	public static LinkedList customModes = null;
	private static Handler handler = null;
	static String macAddress="";
	/**
	 * 从配置中读取所有有效的自定义模式
	 */
	public static LinkedList loadCustomModes() {
		// Fails if called before init, while customModes and prefs are still null.
		customModes.clear();
		CustomMode cm = null;
		LinkedList list=null;
		boolean  valid=false;
		ColorBlock cb = null;
		String name;
		boolean cbValid;
		int cbColor;
		int fashion;
		int speed;
		// Slots are read in order and empty ones are skipped, so the list is compact: with modes
		// in slots 0 and 2, slot 2 becomes list index 1.
		for(int i=0; i<100; i++){
			//key 后面添加序号来产生不同的key
			name = prefs.getString("custom_mode_name_" + Integer.valueOf(i).toString(), null);
			valid= prefs.getBoolean("custom_mode_invalid" + Integer.valueOf(i).toString(), false);
			list= new LinkedList();
			for(int j=0; j<16; j++){
				cbValid = prefs.getBoolean("custom_mode_colorblock_" + Integer.valueOf(i).toString() + "invalid_"  + Integer.valueOf(j).toString(), false);
				cbColor= prefs.getInt("custom_mode_colorblock_" + Integer.valueOf(i).toString() + "color_"  + Integer.valueOf(j).toString(), 0xFFFFFFFF);
				cb = new ColorBlock(cbValid, cbColor);
				list.add(cb);
			}
			fashion = prefs.getInt("custom_mode_fashion_" + Integer.valueOf(i).toString(), 0);
			speed = prefs.getInt("custom_mode_speed_" + Integer.valueOf(i).toString(), 80);
			// A slot is kept only when it has a name and its "custom_mode_invalid" flag is true.
			// Missing keys default to null and false, so slots that were never written drop out.
			if(name != null && valid){	//已存储的自定义模式必须是有效内容
				cm= new CustomMode(name, valid, list, fashion, speed);
				customModes.add(cm);
			}
		}
		return customModes;
	}
	//仅在首次调用时初始化
	public static void init(Context ctx){
		// Later calls return at once and keep the values already loaded.
		if(LampSettings.prefs == null){

			LampSettings.prefs = ctx.getSharedPreferences("ExcSmartBulb", Context.MODE_PRIVATE);
			LampSettings.pairedMacs = new LinkedList();
			loadPairedMacs();
			LampSettings.pairedNames = new LinkedList();
			loadPairedNames();
			LampSettings.circleColor = LampSettings.prefs.getInt("circle_color", 0xFFFFFFFF);
			LampSettings.circleBrightness = LampSettings.prefs.getInt("circle_brightness", 100);
			LampSettings.music = LampSettings.prefs.getString("music", null);
			LampSettings.builtInPatternId = LampSettings.prefs.getInt("built_in_pattern_id", 0);
			LampSettings.builtInPatternSpeed = LampSettings.prefs.getInt("built_in_pattern_speed", 50);
			// The list must exist before loadCustomModes runs, because that method clears it
			// first.
			LampSettings.customModes = new LinkedList();
			LampSettings.loadCustomModes();
			macAddress=prefs.getString("mac_address", "");
		}
	}
	public static void setHandler(Handler handler){
		LampSettings.handler = handler;
		return;
	}
	/**
	 * 将自定义 模式保存在SharedPreferences中
	 */
	public static void saveCustomModes(){
		// Writes list index i to slot i, then resets every slot from the list size up to 99, so
		// modes removed from the list vanish on the next load. For example, after one of three
		// modes is deleted, slots 0 and 1 get the remaining two and slot 2 loses its name. Modes
		// at index 100 or above are written but never read back by loadCustomModes.
		CustomMode cm = null;
		LinkedList colorBlocks = null;
		ColorBlock colorBlock = null;
		SharedPreferences.Editor editor = LampSettings.prefs.edit();
		int count = LampSettings.customModes.size();
		for(int i=0; i<count; i++){
			try {
				cm = (CustomMode) LampSettings.customModes.get(i);
			} catch (IndexOutOfBoundsException e) {
				throw new RuntimeException("setCustomModes,index out of range,i:" + i);
			}
			//key 后面添加序号来产生不同的key
			editor.putString("custom_mode_name_" + Integer.valueOf(i).toString(), cm.getName());
			editor.putBoolean("custom_mode_invalid" + Integer.valueOf(i).toString(), cm.isValid());
			colorBlocks = cm.getColorBlocks();
			 for(int j=0; j<colorBlocks.size(); j++){
				 colorBlock = (ColorBlock)colorBlocks.get(j);
				 editor.putBoolean("custom_mode_colorblock_" + Integer.valueOf(i).toString() + "invalid_" + Integer.valueOf(j).toString(), colorBlock.isValid());
				 editor.putInt("custom_mode_colorblock_" + Integer.valueOf(i).toString() + "color_" + Integer.valueOf(j).toString(), colorBlock.getColor());
			 }
			 editor.putInt("custom_mode_fashion_" + Integer.valueOf(i).toString(), cm.getFashion());
			 editor.putInt("custom_mode_speed_" + Integer.valueOf(i).toString(), cm.getSpeed());
			 
		}
	    //清空其余未使用的位置
		for(int i=count; i<100; i++){
			// Writing a null name drops the key, so a load gets the null default and skips the
			// slot.
			editor.putString("custom_mode_name_" + Integer.valueOf(i).toString(), null);
			editor.putBoolean("custom_mode_invalid" + Integer.valueOf(i).toString(), false);
			 for(int j=0; j<16; j++){
				 editor.putBoolean("custom_mode_colorblock_" + Integer.valueOf(i).toString() + "invalid_" + Integer.valueOf(j).toString(), false);
				 editor.putInt("custom_mode_colorblock_" + Integer.valueOf(i).toString() + "color_" + Integer.valueOf(j).toString(), 0x55FFFFFF);
			 }
			 editor.putInt("custom_mode_fashion_" + Integer.valueOf(i).toString(), 0);
			 editor.putInt("custom_mode_speed_" + Integer.valueOf(i).toString(), 50);
			 
		}
		// A single commit writes all the keys synchronously before returning.
		editor.commit();
	}
	
	
	
	private static LinkedList loadPairedMacs(){
		String str = null;
		pairedMacs.clear();
		// Ten slots are read and null ones skipped, so list indices need not match slot numbers.
		for(int i=0; i< 10; i++){
			str =  prefs.getString("paired_mac_" + Integer.valueOf(i).toString(), null);
			if(str != null){
				LampSettings.pairedMacs.add(str);
			}
		}
		return pairedMacs;
	}
	private static LinkedList loadPairedNames(){
		String str = null;
		pairedNames.clear();
		for(int i=0; i< 10; i++){
			str =  prefs.getString("paired_name_" + Integer.valueOf(i).toString(), null);
			if(str != null){
				LampSettings.pairedNames.add(str);
			}
		}
		return pairedNames;
	}
}
