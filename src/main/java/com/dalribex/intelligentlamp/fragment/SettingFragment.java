/*
 * Settings screen for the lamp's lock and password options. onViewCreated registers
 * LampDataReceiver for ACTION_DATA_READ and ACTION_DATA_WRITE, sets both switches from the
 * LampUtils flags, wires the row, switch and long-click listeners, and then calls readData("5004")
 * after setting refreshNeeded. The title bar's left item repeats that read. Both password dialogs
 * are rebuilt on every show and share listener objects held in fields. handlePasswordResult acts
 * on the current passwordAction and follows a success with readData("5005").
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.Util.UISwitchButton;
import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.dialog.EditPasswordDialog;
import com.dalribex.intelligentlamp.dialog.LayoutDialog;
import com.dalribex.intelligentlamp.dialog.PasswordDialog;
import com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

public class SettingFragment extends BaseCallbackFragment implements View.OnClickListener{

	final static String TAG =SettingFragment.class.getSimpleName();
	
	PasswordDialog labelDialog ;
	EditPasswordDialog passwordDialog;

    /**
     * Picks the info line in showLabelDialog: 1 shows lable_1, 0 shows lable_2, and any other
     * value shows an empty line.
     */
    int labelIndex=0;
    int selectedId=-1;
	/**
	 * handlePasswordResult switches on this value. For 0, 1 and 2 it runs the matching branch, and
	 * any other value, including the initial -1, does nothing.
	 */
	byte passwordAction =-1;
	/**
	 * Reset to -1 after a successful result in cases 1 and 2 of handlePasswordResult.
	 */
	byte pendingAction =-1;
	/**
	 * Saved as the "password" setting when case 1 of handlePasswordResult succeeds.
	 */
	String newPassword =null;
	
	UISwitchButton lockSwitch,passwordSwitch;
	private LinearLayout editRow;
	 
	private LayoutDialog loadingDialog;
	/**
	 * Both listeners are created once with the fragment and attached to every new dialog that is
	 * built.
	 */
	private View.OnClickListener passwordDialogListener=new ConfirmClickListener(this);
	private View.OnClickListener labelDialogListener=new PasswordSetClickListener(this);
	
	
	Handler handler =new LampMessageHandler(this);
	/**
	 * Set to true just before each readData("5004"), here in onViewCreated and from the title
	 * bar's left item.
	 */
	boolean refreshNeeded =true ;
	BroadcastReceiver receiver =new LampDataReceiver(this);
	
	/**
	 * This does nothing unless LampUtils.passwordSet is true. A new dialog is built on each call
	 * and replaces the previous reference.
	 */
	private void showPasswordDialog() {
		if(LampUtils.passwordSet){
			if (passwordDialog !=null) {
				passwordDialog =null;
			}
			passwordDialog =new EditPasswordDialog(getHostActivity());
			passwordDialog.setCanceledOnTouchOutside(false);
			passwordDialog.setTitle(R.string.lamp_edit_password);
			passwordDialog.setOnDismissListener(new EditPasswordDismissListener(this));
			passwordDialog.setClickListener(passwordDialogListener);
			passwordDialog.show();
		}
	}
	private static IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_DATA_READ");
		intentFilter.addAction("ACTION_DATA_WRITE");
		return intentFilter;
	}
	/**
	 * Builds a new dialog on every call, shows it, and only then fills its info line from
	 * labelIndex.
	 */
	void showLabelDialog(int resId){
		if (labelDialog !=null) {
			labelDialog =null;
		}
		labelDialog=new PasswordDialog(getHostActivity());
		labelDialog.setTitle(resId);
		labelDialog.setClickListener(labelDialogListener);
		labelDialog.setCanceledOnTouchOutside(false);
		labelDialog.setOnDismissListener(new PasswordDismissListener(this));
		labelDialog.show();
		
		if (labelIndex == 1) {
			labelDialog.showInfo(getStringRes(R.string.lamp_lable_1));
		}else if (labelIndex== 0) {
			labelDialog.showInfo(getStringRes(R.string.lamp_lable_2));
		}else {
			labelDialog.showInfo("");
		}
	}
	
	void handlePasswordResult(boolean success) {
		switch (passwordAction) {
		case 0:
			if (success) {
				readData("5005");
			}else {
				// state error
				Logger.logError(TAG, "Verify password failure.");
			}
			break;
		case 1:
			if (success) {
				try {
					// A failed save is only printed. The read, the reset of pendingAction and the
					// success toast still follow.
					Settings.setSetting("password", newPassword);
				} catch (Exception e) {
					e.printStackTrace();
				}
				readData("5005");
				pendingAction =-1;
				Toast.makeText(getHostActivity(), getStringRes(R.string.lamp_info_password_successed), Toast.LENGTH_SHORT).show();
			}else {
			 Toast.makeText(getHostActivity(), getStringRes(R.string.lamp_error_password_fail), Toast.LENGTH_SHORT).show();
			}
			// In case 1 both dialogs are closed whether the result succeeded or failed.
			if(passwordDialog !=null && passwordDialog.isShowing()) { passwordDialog.dismiss();}
			if(labelDialog !=null && labelDialog.isShowing()){ labelDialog.dismiss(); }
			
			break;
		case 2:
			if (success) {
				readData("5005");
				pendingAction=-1;
			}else {
				//State error
				Logger.logError(TAG, "Close password failure.");
			}
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        Logger.logInfo(TAG, "onCreateView start.");
		View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
		
		return rootView;
	}
	
	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		Logger.logInfo(TAG, "onViewCreated start.");
		getHostActivity().registerReceiver(receiver, createIntentFilter());
		//progress
		loadingDialog = new LayoutDialog(getHostActivity(), R.layout.my_dialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		
		TextView title = (TextView) rootView.findViewById(R.id.titlebar).findViewById(R.id.titlebar_center_title);
		if(title != null){
    		title.setText(R.string.lamp_more_title);
    	}
		RelativeLayout rightlayout = (RelativeLayout) rootView.findViewById(R.id.titlebar).findViewById(R.id.titlebar_right_layout);
		rightlayout.setVisibility(View.GONE);
		
		RelativeLayout leftlayout = (RelativeLayout) rootView.findViewById(R.id.titlebar).findViewById(R.id.titlebar_left_layout);
		leftlayout.setOnClickListener(this);
		ImageView leftimg = (ImageView) rootView.findViewById(R.id.titlebar).findViewById(R.id.view_left);
		leftimg.setVisibility(View.GONE);
		TextView leftTxt =(TextView) rootView.findViewById(R.id.titlebar).findViewById(R.id.txt_left);
		leftTxt.setText(R.string.lamp_get);
		leftTxt.setVisibility(View.VISIBLE);
        
		/*
		 * lamp data
		 */
		lockSwitch = (UISwitchButton) rootView.findViewById(R.id.device_lock);//lock switch
		passwordSwitch =(UISwitchButton) rootView.findViewById(R.id.device_password);//password switch
		editRow = (LinearLayout) rootView.findViewById(R.id.lay_edit);
	
		
		// The switch states are set before any change listener is attached, so this initial setup
		// does not trigger those listeners.
		passwordSwitch.setCheckedWithoutlistener(LampUtils.passwordSet);
		lockSwitch.setCheckedWithoutlistener(LampUtils.lockedFlag);
		editRow.setOnClickListener(this);
		lockSwitch.setOnCheckedChangeListener(new LockCheckedListener(this));
		
		passwordSwitch.setOnCheckedChangeListener(new PasswordSwitchListener(this));
		View labelButton =rootView.findViewById(R.id.view_clean);
		// A long press, not a short click, starts the label action.
		labelButton.setOnLongClickListener(new PasswordLongClickListener(this));//label button
		
	    //get device data
		refreshNeeded=true;
		readData("5004");
	}

	@Override
    public void onDestroyView() {
      super.onDestroyView();   
      // Pairs with the registration in onViewCreated.
      if (receiver !=null) {
		getHostActivity().unregisterReceiver(receiver);
	}
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_layout:
			// The read is repeated only when the connection check returns true.
			if (LampUtils.showConnectionToast(getHostActivity(),false)) {
				refreshNeeded=true;
				readData("5004");
			}
			break;
		case R.id.lay_edit:
			// The password dialog opens only when the connection check passes and passwordSet
			// holds.
			if (LampUtils.showConnectionToast(getHostActivity(),false)) {
				showPasswordDialog();
			}
			break;
		}
	}
}
