/*
 * Shows the lamp's stored birthday alerts as a sliding list, kept in the local database and synced
 * with the device. updateRemainDays writes each entry's days until its next birthday. loadItems
 * reads the entries, sorted by that count, into the adapter's SlideItem list and switches between
 * the list, empty image and progress views. fetchData calls readData("5210") behind a loading
 * dialog. BirthdayReceiver turns broadcasts into messages for AlertHandler, which closes that
 * dialog, recomputes and reloads, while the small Runnable classes apply visibility changes and
 * toasts on the UI thread.
 */
package com.dalribex.intelligentlamp.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.R;
import com.dalribex.intelligentlamp.LampBirthdayAdd;
import com.dalribex.intelligentlamp.base.BirthdayAdapter;
import com.dalribex.intelligentlamp.base.ListViewCompat;
import com.dalribex.intelligentlamp.base.OnSlideListener;
import com.dalribex.intelligentlamp.base.SlideItem;
import com.dalribex.intelligentlamp.base.Settings;
import com.dalribex.intelligentlamp.base.SlideView;
import com.dalribex.intelligentlamp.db.DbUtils;
import com.dalribex.intelligentlamp.db.model.BirthdayEntity;
import com.dalribex.intelligentlamp.dialog.LayoutDialog;
import com.dalribex.intelligentlamp.fragment.base.BaseCallbackFragment;
import com.dalribex.intelligentlamp.lamp.LampUtils;
import com.dalribex.intelligentlamp.lamp.Logger;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthdayAlertFragment extends BaseCallbackFragment implements View.OnClickListener,OnSlideListener{
	private static final String TAG =BirthdayAlertFragment.class.getSimpleName();
	
	BirthdayAdapter adapter;
    ListViewCompat listView;
    RelativeLayout progressView;
    ImageView emptyView;
    /**
     * Rows shared with the adapter. loadItems clears and refills this same list object, so the
     * adapter built over it in onViewCreated sees new rows once notifyDataSetChanged is called.
     */
    List items;
    private SlideView slideView;
    /**
     * Entities from the latest loadItems query, in the same order as items, so one index points at
     * the same birthday in both lists.
     */
    private List records;
    /**
     * Created on the first fetchData and reused after that. AlertHandler on message 4 and
     * BirthdayReceiver on BLE1NO dismiss it from outside this class.
     */
    LayoutDialog loadingDialog;
    
    /**
     * Receives messages 4 and 5 sent by BirthdayReceiver and calls back into this fragment's
     * methods and fields.
     */
    Handler handler =new AlertHandler(this);
    /**
     * Registered with the actions from createIntentFilter in onViewCreated and unregistered in
     * onDestroyView.
     */
    BroadcastReceiver receiver =new BirthdayReceiver(this);
	
    /**
	 * 更新生日
	 */
	void updateRemainDays(){
		
		// Every stored entry is recomputed, but only entries whose difference comes out zero or
		// more are collected and written back in one DbUtils.update call.
		List entities =DbUtils.queryAll(BirthdayEntity.class);
		List updates =new ArrayList();
		if(entities !=null && entities.size()>0){
			for (int i = 0; i < entities.size(); i++) {
				BirthdayEntity entity=(BirthdayEntity) entities.get(i);
				Date currentDate =new Date();
                // Both dates come from yyyy-MM-dd strings, so each sits at midnight and their
                // difference is a whole number of days.
                SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
                Calendar todayCalendar =Calendar.getInstance();
                Calendar birthdayCalendar= Calendar.getInstance();
                Date birthday= null,today=null;
                try {
					int currentYear =todayCalendar.get(Calendar.YEAR);
					String month =LampUtils.formatTwoDigits(entity.month);
					String day=LampUtils.formatTwoDigits(entity.day);
					birthday=sdf.parse(currentYear +"-" +month +"-" +day );
					// Formatting and then parsing today drops the time of day, so a birthday
					// falling today compares equal rather than before and yields 0.
					today =sdf.parse(sdf.format(currentDate));
					// A birthday already past this year moves to next year. For a birthday that
					// was yesterday the new date is about 364 or 365 days away, while a birthday
					// later this year stays in the current year.
					if (birthday.before(today)) {
						currentYear =currentYear+1;
						birthday=sdf.parse(currentYear +"-" +month +"-" +day );
					}
					birthdayCalendar.setTime(birthday);
					todayCalendar.setTime(today);
				} catch (ParseException e) {
					e.printStackTrace();
				}
                
                // today is parsed after birthday, so any parse failure leaves at least one of them
                // null and the entry is skipped.
                if (birthday !=null && today !=null ) {
					// Both midnights are taken as wall-clock time (zone and DST offsets added), so a
					// daylight-saving change in between does not cost a day.
					long diff=(birthdayCalendar.getTimeInMillis() +birthdayCalendar.get(Calendar.ZONE_OFFSET) +birthdayCalendar.get(Calendar.DST_OFFSET)
							-todayCalendar.getTimeInMillis() -todayCalendar.get(Calendar.ZONE_OFFSET) -todayCalendar.get(Calendar.DST_OFFSET))/(24*60*60*1000);
                      // The difference is divided by 86,400,000 ms per day: a birthday three days
                      // ahead gives 259,200,000 ms, so remain_day becomes 3.
                      if (diff >=0) {
						entity.remain_day=(int) diff;
						updates.add(entity);
					}
				}else{
					Logger.logInfo(TAG, "date0 date1 == null");
				}
                
			}
			
			// When no entry qualifies nothing is written. A failed update is caught and logged,
			// leaving the stored remain_day values as they were.
			if (updates !=null && updates.size()>0) {
				try {
					DbUtils.update(updates);
					Logger.logInfo(TAG, "update remain time successed.");
				} catch (Exception e) {
					e.printStackTrace();
					Logger.logInfo(TAG, "update remain time failed.");
				}
			}
		}
	}
	/**
     * 从设备获取数据
     */
    private void fetchData(){
	   
	    // The dialog is built once and kept, and it cannot be closed by touching outside it.
	    if (loadingDialog ==null) {
	    	loadingDialog =new LayoutDialog(getHostActivity(),R.layout.my_dialog);
	    	loadingDialog.setCanceledOnTouchOutside(false);
		}
        // The read is sent only when the connection check returns true. The dialog is shown after
        // readData and stays open until message 4 or BLE1NO closes it, or until readData returns
        // false here.
        if (LampUtils.showConnectionToast(getHostActivity(),false)) {
        	boolean result =readData("5210");
        	loadingDialog.show();
        	if (!result) {
        		showToast(R.string.lamp_error_getdata);
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}
	}
    /**
     * Needs items, adapter and the three views, so it can only run after onViewCreated has set
     * them up.
     */
    private void refreshList() {
        loadItems();
        adapter.notifyDataSetChanged();
    }
	/**
	 * 数据库取值
	 */
	final void loadItems(){
		// Clearing first stops repeated loads from piling up duplicate rows.
		items.clear();
		// The order is remain_day ascending, so the nearest birthday comes first.
		records =DbUtils.query(BirthdayEntity.class, null, null, null, "remain_day ASC");
		if(records !=null && records.size()>0){
			for (int i = 0; i <records.size(); i++) {
				BirthdayEntity entity =(BirthdayEntity) records.get(i);
				
				// This runs only while the updatebirthday setting is true. onResume clears that
				// setting after its own loadItems call, so the resend happens there.
				if (Settings.getSettings().updatebirthday) {
					 // The entry matching LampUtils.lastSavedNumber is sent to the device again with
					 // its full payload.
					 if(entity.number == LampUtils.lastSavedNumber){
						 sendData("521"+String.valueOf(entity.number), buildPayload(entity));
					 }
				}
			    SlideItem item =new SlideItem();
			    item.setId(String.valueOf(entity.number));
			    item.setName(entity.name);
			    String month =LampUtils.formatTwoDigits(entity.month);
			    String day =LampUtils.formatTwoDigits(entity.day);
			    String hour =LampUtils.formatTwoDigits(entity.hour);
			    String minute =LampUtils.formatTwoDigits(entity.minute);
			    item.setTime(month+"-"+day +" " +hour+":"+minute);
				// A negative remain_day leaves the remain and tip text unset. Values 0, 1 and 2
				// get the today, tomorrow and day-after strings, and larger counts get the general
				// string.
				if (entity.remain_day >=0) {
					 item.setRemain(entity.remain_day +" " +getStringRes(R.string.lamp_birthday));
				     if (entity.remain_day ==0) {
						item.setTip(getStringRes(R.string.lamp_birthday_today));
					}else if(entity.remain_day ==1){
						item.setTip(getStringRes(R.string.lamp_birthday_tomorrow));
					}else if(entity.remain_day ==2){
						item.setTip(getStringRes(R.string.lamp_birthday_after_tomorrow));
					}else{
						item.setTip(getStringRes(R.string.lamp_birthday_others));
					}
				}
				items.add(item);
			}
			//show listview
			setViewVisibility(View.VISIBLE,View.GONE,View.GONE);
		}else {
			//show empty view
			setViewVisibility(View.GONE,View.VISIBLE,View.GONE);
		}
		
	}
	
	/**
	 * BirthdayReceiver reacts only to BirthdayAlertFragment, get_birthday and BLE1NO, so BLE1YES
	 * and ACTION_DATA_READ trigger nothing in that receiver.
	 */
	private static IntentFilter createIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("BLE1YES");
		filter.addAction("BLE1NO");
		filter.addAction("ACTION_DATA_READ");
		filter.addAction("BirthdayAlertFragment");
		filter.addAction("get_birthday");
		return filter;
    }
	/**
	 * The arguments go to the list, the empty image and the progress layout, in that order. Each
	 * change is posted to its own view so it runs on the UI thread.
	 */
	private void setViewVisibility(final int firstVisibility, final int secondVisibility, final int thirdVisibility) {
		listView.post(new ListVisibilityTask(this,firstVisibility));
		emptyView.post(new ImageVisibilityTask(this,secondVisibility));
		progressView.post(new ProgressVisibilityTask(this,thirdVisibility));
	}
	/**
	 * Builds a 20-byte record. Bytes 0 to 3 hold month, day, hour and minute, bytes 4 to 19 hold
	 * at most the first 16 UTF-8 bytes of the name, and any unused bytes stay zero. A null entity
	 * yields null.
	 */
	private byte[] buildPayload(BirthdayEntity entity){
		  byte[] value=new byte[20];
		  if (entity==null || entity.equals("")) {
			return null;
		}else{
			  value[0]=(byte) (entity.month & 0xff);
			  value[1] =(byte)entity.day;
			  value[2] =(byte)entity.hour;
			  value[3] =(byte)entity.minute;
			  byte[] bnames=null;
			  try {
				  bnames =entity.name.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			  if (bnames !=null && !bnames.equals("")) {
				// Longer names are cut: a 20-byte name keeps only its bytes 0 to 15, stored in
				// value[4] through value[19].
				for (int i = 0; i < bnames.length && i<16; i++) {
					value[i+4] =bnames[i];
				}
			  }
			   Logger.logInfo(TAG,"Birthday getData:size="+value.length);
			  return value;
		}
	}
	/**
	 * Goes through the host activity's UI thread, so it may be called from any thread.
	 */
	private void showToast(final int msg){
		getHostActivity().runOnUiThread(new ToastTask(this,msg));
	}
	
	/**
	 * Returns a 20-byte array of zeros. ItemActionHandler sends it under "521" followed by the row
	 * id.
	 */
	byte[] buildDeletePayload(String number){
		byte[] value =new byte[20];
		value[0]=(byte) (0 & 0xff);
		Logger.logInfo(TAG,"Birthday delete:size="+value.length);
		return value;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Logger.logInfo(TAG, "onCreateView start.");
		
		View rootView = inflater.inflate(R.layout.fragment_birthdayalert, container, false);

		return rootView;
	}

	@Override
	public void onSlideStateChanged(View slidingButtonView,
			int newState) {

		if(this.slideView != null && this.slideView != slidingButtonView){//不是同一个侧滑按钮则滑回
            this.slideView.reset();
        }
		// Only SLIDE_STATUS_ON records the view as the open one. Any other open row is reset first, so at
		// most one row stays slid open.
		if(newState == OnSlideListener.SLIDE_STATUS_ON){
            this.slideView = (SlideView) slidingButtonView;
        }
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		Logger.logInfo(TAG, "onViewCreated start.");
		
		// Registered before the list is built, and onDestroyView unregisters it.
		getHostActivity().registerReceiver(receiver, createIntentFilter());
		
		TextView title = (TextView) rootView.findViewById(R.id.titlebar).findViewById(R.id.titlebar_center_title);
		if(title != null){
    		title.setText(R.string.lamp_birthday_title);
    	}
		RelativeLayout rightlayout = (RelativeLayout) rootView.findViewById(R.id.titlebar).findViewById(R.id.titlebar_right_layout);
		rightlayout.setOnClickListener(this);
		ImageView rightimg = (ImageView) rootView.findViewById(R.id.titlebar).findViewById(R.id.view_right);
		rightimg.setBackgroundResource(R.drawable.lamp_birthday_add);
        
		RelativeLayout leftlayout = (RelativeLayout) rootView.findViewById(R.id.titlebar).findViewById(R.id.titlebar_left_layout);
		leftlayout.setOnClickListener(this);
		ImageView leftimg = (ImageView) rootView.findViewById(R.id.titlebar).findViewById(R.id.view_left);
		leftimg.setVisibility(View.GONE);
		TextView leftTxt =(TextView) rootView.findViewById(R.id.titlebar).findViewById(R.id.txt_left);
		leftTxt.setText(R.string.lamp_get);
		leftTxt.setVisibility(View.VISIBLE);
		//init listView and adapter
		listView =(ListViewCompat) rootView.findViewById(R.id.birthday_list);
        // Only the progress layout starts visible. loadItems later posts either the list or the
        // empty image as visible and hides the progress layout.
        listView.setVisibility(View.GONE);
        emptyView =(ImageView) rootView.findViewById(R.id.birthday_layout);
        emptyView.setVisibility(View.GONE);
        progressView =(RelativeLayout) rootView.findViewById(R.id.relayout_progress);
        progressView.setVisibility(View.VISIBLE);

		// items must exist before the adapter is built over it and before refreshList at the end
		// fills it.
		items =new ArrayList<SlideItem>();
		adapter =new BirthdayAdapter(getHostActivity(),getHostActivity().getLayoutInflater(),items);
		adapter.setOnSlideListener(this);
		adapter.setOnItemButtonListener(new ItemActionHandler(this));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoOpItemClickListener(this));
        //获取数据
        refreshList();
	}
	@Override
	public void onResume() {
	   Logger.logInfo(TAG, "onResume start.");
	   // The flag is cleared only after loadItems, so that call still resends the entry matching
	   // lastSavedNumber. A failed save of the flag is only printed.
	   if (Settings.getSettings().updatebirthday) {
		  //Update date
		   updateRemainDays();
		   loadItems();
		   try {
			   Settings.setSetting("updatebirthday", false);
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
	   }
	   // Redraws half a second later through a new Handler. The task reads adapter, which
	   // onViewCreated has already set.
	   new Handler().postDelayed(new NotifyAdapterTask(this), 500);
	   super.onResume();
	}
	@Override
    public void onDestroyView() {
      super.onDestroyView();   
      if (receiver !=null) {
	  getHostActivity().unregisterReceiver(receiver);
	}
    } 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.titlebar_right_layout:
	    	if (LampUtils.showConnectionToast(getHostActivity(),false)) {
	    		List entities =DbUtils.queryAll(BirthdayEntity.class);
	    		// With more than nine stored entries, that is ten or more, a toast is shown
	    		// instead of opening LampBirthdayAdd.
	    		if (entities !=null && entities.size()>0 && entities.size()>9) {
					Toast.makeText(getHostActivity(),getStringRes(R.string.lamp_birthday_info_1) , Toast.LENGTH_SHORT).show();
				}else{
					startIntent(new Intent(getHostActivity(), LampBirthdayAdd.class));
				}
			}
	    	break;
	    case R.id.titlebar_left_layout:
	    	fetchData();
	    	break;
		}
	}
}
