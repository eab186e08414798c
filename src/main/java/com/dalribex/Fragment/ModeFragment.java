/*
 * Shows a grid of pattern tiles and a speed slider, and turns slider moves into 10-byte frames
 * written through writeData. onCreateView inflates the layout and reads the screen size, then
 * calls initViews before initListeners, because the slider listener needs speedSeekBar to be found
 * first. Each tile layout gets a PatternSelectClickListener bound to this fragment. Each
 * animatePatternNN method starts a 100 ms swell of its tile's text to 1.4x, and the swell's end
 * hands off to a listener that carries the animation on. Those listeners reach into the
 * package-private fields here, so scaleAnimation, scaleAnimationBack, speed, sceneIndex and the
 * pattern TextViews are state shared with them.
 */
package com.dalribex.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalribex.R;
import com.dalribex.SysApplication;
import com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment;

public class ModeFragment extends BaseCallbackFragment {
	
	private View rootView;
	private Context context;
	/**
	 * Display size in pixels, filled once in onCreateView from the default display's metrics.
	 */
	private int screenHeight;
	private int screenWidth;
	/**
	 * Slider whose progress becomes the speed byte of each frame; its change listener is attached
	 * only in initListeners.
	 */
	private SeekBar speedSeekBar;
	private LinearLayout pattern01Layout;
	private LinearLayout pattern02Layout;	
	private LinearLayout pattern03Layout;
	private LinearLayout pattern04Layout;
	private LinearLayout pattern05Layout;
	private LinearLayout pattern07Layout;
	private LinearLayout pattern08Layout;
	private LinearLayout pattern09Layout;	
	private LinearLayout pattern10Layout;
	private LinearLayout pattern11Layout;
	private LinearLayout pattern12Layout;
	private LinearLayout pattern20Layout;
	TextView pattern01Text;
	TextView pattern02Text;
	TextView pattern03Text;
	TextView pattern04Text;
	TextView pattern05Text;
	TextView pattern07Text;
	TextView pattern08Text;
	TextView pattern09Text;
	TextView pattern10Text;
	TextView pattern11Text;
	TextView pattern12Text;
	TextView pattern20Text;
	/**
	 * Scene number packed into byte 6 of the frame; only its low 8 bits are sent, so 3 goes out as
	 * 0x03 and 259 also goes out as 0x03.
	 */
	int sceneIndex;
	/**
	 * Starting slider position and speed byte: 80 is written into the SeekBar in initViews and is
	 * sent as 0x50 once a frame goes out.
	 */
	int speed = 80;
	/**
	 * Forward-stage animation shared by every tile; each stage replaces it, so it only refers to
	 * the stage started most recently.
	 */
	Animation scaleAnimation;
	/**
	 * Return stage from 1.4x back to 1.0x, assigned by the PatternNNAnimListener classes and
	 * likewise shared across tiles.
	 */
	Animation scaleAnimationBack;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// getActivity must be non-null here, since the following lines call methods on it
		// directly.
		context = getActivity();
		// Inflating with a null parent drops the layout params of the XML root, which is the case
		// the InflateParams lint suppression covers.
		rootView = inflater.inflate(R.layout.fragment_scene, null);
		// Registers the host activity with the SysApplication singleton each time this view is
		// created.
		SysApplication.getInstance().addActivity(getActivity());
		// Pixel size of the default display; on a 1080 by 1920 screen, screenWidth becomes 1080
		// and screenHeight 1920.
		DisplayMetrics dm = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels;  
		screenHeight = dm.heightPixels; 
		// initViews must run first: initListeners dereferences speedSeekBar, which stays null
		// until initViews finds it.
		initViews();
		initListeners();
		return rootView;
	}

	private void initViews() {
		speedSeekBar = (SeekBar) rootView.findViewById(R.id.id_sb_speed);
		// setProgress runs before any change listener is attached, so the initial 80 moves the
		// thumb without sending a frame.
		speedSeekBar.setProgress(speed);
		// The IDs use the same numbers as the fields and skip 06 and 13 to 19; if an ID is absent
		// from fragment_scene, the later calls on that field throw NullPointerException.
		pattern01Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern01);
		pattern02Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern02);
		pattern03Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern03);
		pattern04Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern04);
		pattern05Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern05);
		pattern07Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern07);
		pattern08Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern08);
		pattern09Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern09);
		pattern10Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern10);
		pattern11Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern11);
		pattern12Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern12);
		pattern20Text = (TextView) rootView.findViewById(R.id.srfc_imageivew_pattern20);
		pattern01Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_01);
		pattern02Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_02);
		pattern03Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_03);
		pattern04Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_04);
		pattern05Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_05);
		pattern07Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_07);
		pattern08Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_08);
		pattern09Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_09);
		pattern10Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_10);
		pattern11Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_11);
		pattern12Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_12);
		pattern20Layout = (LinearLayout) rootView.findViewById(R.id.linearlayout_frsc_pattern_20);
		
		// Each tile gets its own PatternSelectClickListener instance, and each instance holds a
		// reference to this fragment.
		pattern01Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern02Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern03Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern04Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern05Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern07Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern08Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern09Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern10Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern11Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern12Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));
		pattern20Layout.setOnClickListener(new PatternSelectClickListener(ModeFragment.this));

	}

	private void initListeners() {
		// From here on, every progress change updates speed and sends a frame through
		// SpeedChangeListener.
		speedSeekBar.setOnSeekBarChangeListener(new SpeedChangeListener(ModeFragment.this));
	}

	/**
	 * Builds a 10-byte frame from sceneIndex and speed and writes it; with sceneIndex 0 and speed
	 * 80, bytes 6 and 7 are 0x00 and 0x50.
	 */
	final void sendSpeedCommand(){
		byte speedByte;
		byte sceneByte;
		// Masking keeps the low 8 bits and the cast reads them as signed, so speed 200 becomes
		// 0xC8, which Java holds as -56 but sends as the same bit pattern.
		sceneByte = (byte) (sceneIndex & 0xFF);
		speedByte = (byte) (speed & 0xFF);
		// Index 5 is never assigned, so it keeps the zero that every new Java array starts with.
		byte[] buffer = new byte[10];
		buffer[0] = (byte) 0x45;// header
		buffer[1] = (byte) 0x58;
		buffer[2] = (byte) 0x43;
		buffer[3] = (byte) 0x07;// length
		buffer[4] = (byte) 0x03;
		buffer[6] = sceneByte;
		buffer[7] = speedByte;
		buffer[8] = (byte) 0x01;// tail
		buffer[9] = (byte) 0x01;
		// The guard is true for any non-empty array, so the 10-byte buffer built above always
		// reaches sendBytes.
		if ((buffer != null || !"".equals(buffer))&&(buffer != null) && (buffer.length > 0))
			sendBytes(buffer);
	}

	/**
	 * Swells tile 02's text from 1.0x to 1.4x in 100 ms; setFillAfter holds it at 1.4x until
	 * Pattern02AnimListener starts the 300 ms return.
	 */
	final void animatePattern02(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern02Text.startAnimation(scaleAnimation);
		// startAnimation only schedules the animation for coming frames, so attaching the listener
		// after that call still catches the end callback.
		scaleAnimation.setAnimationListener(new Pattern02AnimListener(ModeFragment.this));
	}

	/**
	 * The same 1.4x swell for tile 01, continued by the Pattern01 listener stages.
	 */
	final void animatePattern01(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern01Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new Pattern01AnimListener(ModeFragment.this));
	}

	/**
	 * Tile 04's swell; its end goes to PulseChainAStep1 instead of a PatternNN listener.
	 */
	final void animatePattern04(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern04Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new PulseChainAStep1(ModeFragment.this));
	}

	/**
	 * Tile 05's swell; its end is handled by PulseChainBStep1.
	 */
	final void animatePattern05(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern05Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new PulseChainBStep1(ModeFragment.this));
	}

	/**
	 * Tile 07's swell; its end is handled by PulseChainCStep1.
	 */
	final void animatePattern07(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern07Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new PulseChainCStep1(ModeFragment.this));
	}

	/**
	 * Tile 08's swell; its end is handled by PulseChainDStep1.
	 */
	final void animatePattern08(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern08Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new PulseChainDStep1(ModeFragment.this));
	}

	/**
	 * Tile 09's swell; its end is handled by PulseChainEStep1.
	 */
	final void animatePattern09(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern09Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new PulseChainEStep1(ModeFragment.this));
	}

	/**
	 * Tile 10's swell; its end is handled by PulseChainFStep1.
	 */
	final void animatePattern10(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern10Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new PulseChainFStep1(ModeFragment.this));
	}

	/**
	 * First stage for tile 11, continued by Pattern11AnimListener.
	 */
	final void animatePattern11(){
		// The pivot is half the view's own width and height, so the text grows about its centre
		// instead of from its top-left corner.
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern11Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new Pattern11AnimListener(ModeFragment.this));
	}

	/**
	 * First stage for tile 12, continued by Pattern12AnimListener.
	 */
	final void animatePattern12(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern12Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new Pattern12AnimListener(ModeFragment.this));
	}

	/**
	 * Tile 20's full run goes 100 ms up to 1.4x, 300 ms down, 300 ms up to 1.2x and 300 ms back,
	 * about 1 s in all.
	 */
	final void animatePattern20(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern20Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new Pattern20AnimListener(ModeFragment.this));
	}

	/**
	 * Tile 03's swell, continued by Pattern03AnimListener.
	 */
	final void animatePattern03(){
		scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setFillAfter(true);
		pattern03Text.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new Pattern03AnimListener(ModeFragment.this));
	}


	/**
	 * Single exit point for frames; it passes the bytes unchanged to writeData, which is inherited
	 * from BaseCallbackFragment.
	 */
	private void sendBytes(byte[] value) {
		writeData(value);
	}
}
