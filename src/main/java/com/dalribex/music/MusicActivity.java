/*
 * Drives the music screen. It reads matching MP3 entries from the media store into a sorted list
 * and builds a two-page pager: a song list, and a now-playing page with a visualizer. It hands the
 * list to MusicService and from then on talks to the service only through broadcasts. Player
 * events come back through PlayerStateReceiver, which is registered for three player actions plus
 * SESSION. Each FFT capture becomes one RGB colour that is pushed as a byte frame to the
 * deviceControl object.
 */
package com.dalribex.music;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalribex.R;
import com.dalribex.bluetooth.DeviceControlActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "DefaultLocale", "InflateParams" })
public class MusicActivity extends Activity {
	/*-------默认配置，可修改-------*/
	// 颜色平滑处理用的峰值
	private static double prev_peak = 51;
       // 铃声动效的配色指令
        private static int curColor = 0;
    /*------------------------------*/
	private LayoutInflater inflater;
	SeekBar seekBar;
	TextView totalTimeText;
	TextView currentTimeText;
	private LinearLayout backLayout;
	private LinearLayout scanningLayout;
	List mediaList;
	List pageViews;
	ViewPager viewPager;
	VisualizerView visualizerView;
	Visualizer visualizer;
	Equalizer equalizer;
	ViewPagerAdapter pagerAdapter;
	SongListAdapter listAdapter;
	ListView listView;
	TextView controlView;
	Button modeButton;
	private TextView previousView;
	private TextView nextView;
	ImageView infoImage;
	private TextView titleText;
	private TextView artistText;
	TextView selectText;
	ImageView selectBgImage;
	private IntentFilter receiverFilter;
	private PlayerStateReceiver receiver;
	private Media currentMedia;
	Intent sendIntent;
	private Intent broadcastIntent;
	private int screenWidth;
	private int screenHeight;
	private View listPage;
	private View playPage;	
	private LinearLayout imgLayout;
	boolean activityAlive = true;
	int playingIndex;
	private AlpnaView alphaView;
	// Maps each sort key to the first position that key holds in the sorted mediaList. Only
	// loadMedia fills it.
	Map indexMap = new HashMap();
	private long lastTime = 0L;
	//用来判断进入页面是否是第一次播放
	boolean firstPlay = true;
	/*----------------------和播放模式相关------------------------*/
	// 1 单曲循环, 2 随机播放, 3 顺序播放
	int playMode = 3;
	// 判断是否封装有铃声文件
	boolean noMedia = false;
	//---------关于蓝牙服务相关-------------------------------
	private LinearLayout titleLayout;
	//用来控制蓝牙的服务
	 DeviceControlActivity deviceControl;

	// 计算颜色值
	void updateColorFromFft(byte[] fftData, int samplingRate) {
		// fftData follows the Visualizer.getFft layout: byte 0 is the real part of bin 0, and
		// bytes 2i and 2i+1 hold the real and imaginary parts of bin i. This yields size/2
		// magnitudes.
		int size = visualizer.getCaptureSize();
		double maxDb = 0;
		double dbValues[] = new double[size / 2];
		double lowDb = maxDb;
		double midDb = lowDb;
		double highDb = midDb;
		// Bin 0 has no imaginary part here, so its magnitude is just the absolute value of the
		// first byte.
		dbValues[0] = Math.sqrt(fftData[0] * fftData[0]);
		for (int i = 1; i < size / 2; i++) {
			// 复数模
			dbValues[i] = Math.sqrt(fftData[2 * i] * fftData[2 * i] + fftData[2 * i + 1] * fftData[2 * i + 1]);
			if (dbValues[i] > maxDb) {
				maxDb = dbValues[i];
			}
		}
		// RGB
		double rgb[] = new double[3];
		// 把前8%的频段三等分，划分低、中、高三个范围
		int minrange = 0, midrange = (int) Math.floor(((int) Math.round(0.08 * (size / 2.0)) - minrange) / 3);
		int channel = 1;
		double lowVal = 0, midVal = 0, highVal = 0;
		// With a capture size of 1024 there are 512 bins. round(0.08*512) is 41, and 41/3 in
		// integer division gives midrange 13. Bins 0-12 go to red, 13-26 to green, and every bin
		// from 27 to 511 goes to blue.
		for (int i = 0; i < size / 2; i++) {
			if (i < (minrange + midrange)) {
				channel = 0; // 最低频
			} else if (i > (minrange + midrange * 2)) {
				channel = 2; // 高频
			} else {
				channel = 1; // 中频
			}
			switch (channel) {
			// 低频是红色
			case 0:
				lowVal++;
				if (dbValues[i] > lowDb) {
					lowDb = dbValues[i];
				}
				break;
			// 中频是绿色
			case 1:
				midVal++;
				if (dbValues[i] > midDb) {
					midDb = dbValues[i];
				}
				break;
			// 高频是蓝色
			case 2:
				highVal++;
				if (dbValues[i] > highDb) {
					highDb = dbValues[i];
				}
				break;
			}
			// Each channel sums its magnitudes, while lowDb/midDb/highDb track the band maximum
			// and lowVal/midVal/highVal count its bins, all for the mix below.
			rgb[channel] = rgb[channel] + dbValues[i];
		}
		// 平衡数据
		double fft_balance = 0.20;
		// Each channel becomes 80% of its band maximum plus 20% of its band mean. For example, a
		// red band with max 40 and mean 10 gives 0.8*40 + 0.2*10 = 34.
		rgb[0] = (lowDb * (1.0 - fft_balance)) + ((rgb[0] / lowVal) * (fft_balance));
		rgb[1] = (midDb * (1.0 - fft_balance)) + ((rgb[1] / midVal) * (fft_balance));
		rgb[2] = (highDb * (1.0 - fft_balance)) + ((rgb[2] / highVal) * (fft_balance));
		// 各色彩通道音量保留
		double fft_sound_retention = 1.00;
		// A retention of 1.00 leaves the values unchanged; this is the one spot that scales all
		// channels together.
		rgb[0] = (rgb[0] * fft_sound_retention);
		rgb[1] = (rgb[1] * fft_sound_retention);
		rgb[2] = (rgb[2] * fft_sound_retention);
		// 获得峰值
		double peak = 1.00;
		// peak starts at 1.00. Because prev_peak is never set below the current peak, it stays at
		// least 1 and the division below stays away from zero.
		for (int i = 0; i < 3; i++) {
			if (rgb[i] > peak)
				peak = rgb[i];
		}
		// 颜色切换平滑处理
		if (peak > prev_peak) {
			// 取大值
			prev_peak = peak;
		} else {
			// 色彩切换控制
			double fft_color_change = 0.95;
			// A quieter frame lowers the reference slowly as 0.95*prev + 0.1*peak; for example,
			// prev 100 and peak 40 give 99. With a steady peak p it settles at 2p, and it never
			// drops below peak, so every channel ratio stays within 0..1.
			prev_peak = (prev_peak * fft_color_change) + (((1.0 - fft_color_change) * 2) * peak);
		}
		// 计算色彩值
		curColor = Color.rgb((int) (255 * rgb[0] / prev_peak * 0.9f),
				(int) (255 * rgb[1] / prev_peak * 0.6f), (int) (255 * rgb[2] / prev_peak * 0.3f));
		 // Because each ratio is at most 1, red, green and blue top out at 229, 153 and 76 (255
		 // times 0.9, 0.6 and 0.3, truncated). A colour is sent to the device on every FFT frame.
		 sendColorToDevice(curColor);
	}


    /*--------加载音乐并把屏幕宽高像素保存下来--------*/
	final void loadMedia() {
		// 查询获取音乐
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				"duration > 120000", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
		// The query keeps only entries longer than 120000 ms. noMedia is set only when the query
		// returns no rows, so rows later dropped by the size or extension checks leave it false.
		if (cursor == null || cursor.getCount() == 0) {
			noMedia = true;
		}
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Each branch advances the cursor exactly once, so every row is visited once. Rows
			// under 512000 bytes are passed over.
			for (int i = 0; i < cursor.getCount(); i++) {
				if( cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE))<512000){
					
					cursor.moveToNext();
				}else {
				// Only display names ending in lowercase .mp3 are kept, so .MP3 and other formats
				// are skipped.
				String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
				//判断文件格式是否为mp3
				if (displayName.endsWith(".mp3")) {
					String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));// 获取当前音乐文件ID
					int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)); // 获取当前音乐文件的时长
					String singer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)); // 获取当前音乐文件歌手
					String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // 获取当前音乐文件路径
					int album_id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
					String name = cursor.getString(cursor.getColumnIndex("title"));// 获取音乐名
					// The key is the first character of the name's sort key, upper-cased; songs
					// sharing it share one indexMap entry.
					String key = SortKeyConverter.toSortKey(name).substring(0, 1).toUpperCase();
					// 音乐对象
					currentMedia = new Media(name, id, url, duration, singer,album_id,key);
					mediaList.add(currentMedia);
				}	
				  cursor.moveToNext();
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
           //将mediaList进行排序
		Collections.sort(mediaList);
		// After sorting in Media's natural order, only the first index of each key is stored. For
		// example, sorted keys A, A, B map A to 0 and B to 2.
		for (int i = 0; i < mediaList.size(); i++) {
			Media cur = (Media) mediaList.get(i);
			if (!indexMap.containsKey(cur.getKey())) {
				indexMap.put(((Media) mediaList.get(i)).getKey(), i);
			}
		}
		/*--------得到屏幕的宽高像素---------------*/
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Stores the default display's pixel width and height in screenWidth and screenHeight.
		DisplayMetrics dMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dMetrics);
        screenWidth = dMetrics.widthPixels;
		screenHeight = dMetrics.heightPixels;

	}

	// Packs the colour into a fixed 10-byte frame: six fixed bytes, then red, green and blue, then
	// a trailing zero. Channel values above 127 become negative Java bytes but keep the same 8-bit
	// pattern. The send holds the activity's monitor, so calls through this method run one at a
	// time.
	private void sendColorToDevice(int colorValue) {
		 int red = Color.red(colorValue);
		 int green = Color.green(colorValue);
		 int blue = Color.blue(colorValue);
	  byte[] frame = { 0x45, 0x58, 0x43,0x07,0x02, 0x00, (byte) red,(byte) green,(byte) blue, 0x00 };
		    if (frame != null && frame.length > 0) {
	       synchronized (this) {
	          deviceControl.broadcastData(frame);
		  }
	       }
	}

	// Must run after setContentView, because it looks views up in the content layout. The lists
	// are created before loadMedia fills them. The receiver is registered before the service
	// starts, so the SESSION broadcast from MusicService.onStartCommand can arrive. The list is
	// loaded before it is attached to the start intent.
	public void initViews() {
		currentTimeText = (TextView) findViewById(R.id.music_current_time);
		totalTimeText = (TextView) findViewById(R.id.music_always_time);
		backLayout = (LinearLayout) findViewById(R.id.musicback_linear);
		scanningLayout = (LinearLayout) findViewById(R.id.music_scaning);
		seekBar = (SeekBar) findViewById(R.id.sb_music);
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		viewPager = (ViewPager) findViewById(R.id.vp);
		// 实例化列表
		mediaList = new ArrayList();
		// 实例化页面
		pageViews = new ArrayList();
		inflater = LayoutInflater.from(this);
		controlView = (TextView) findViewById(R.id.control);
		modeButton = (Button) findViewById(R.id.modone);
		previousView = (TextView) findViewById(R.id.miniPrevious);
		nextView = (TextView) findViewById(R.id.nextsong);
		receiver = new PlayerStateReceiver(this);		
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("org.example.daydaysong.playing");
		receiverFilter.addAction("org.example.daydaysong.service.puase");
		receiverFilter.addAction("org.example.daydaysong.music.plan");
		receiverFilter.addAction("SESSION");
		// 注册连续广播
		registerReceiver(receiver, receiverFilter);
		// 加载多媒体资源
		loadMedia();
		// 初始化页面
		initPages();
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// 开启播放服务
		Intent serviceIntent = new Intent(MusicActivity.this, MusicService.class);
		// The whole song list travels in the start intent under the key medias, which
		// onStartCommand reads back.
		serviceIntent.putParcelableArrayListExtra("medias", (ArrayList) mediaList);
		startService(serviceIntent);
		previousView.setOnClickListener(new PreviousClickListener(this));
		nextView.setOnClickListener(new NextClickListener(this));
		controlView.setOnClickListener(new PlayPauseClickListener(this));
		modeButton.setOnClickListener(new PlayModeClickListener(this));
		backLayout.setOnClickListener(new StopClickListener(this));
		scanningLayout.setOnClickListener(new ClearListClickListener(this));
      }

	// 初始化两个页面
	private void initPages() {
		// Page 0 of the pager is the song list and page 1 is the play page, in the order they are
		// added to pageViews.
		listPage = inflater.inflate(R.layout.list_view, null);
		alphaView = (AlpnaView) listPage.findViewById(R.id.alphaView);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a_z);
		alphaView.setHeight(bitmap.getHeight());
		alphaView.setOnAlpnaViewSelecterListener(new SectionOverlayListener(this));
		selectBgImage = (ImageView) listPage.findViewById(R.id.Iv_select_bg);
		selectText = (TextView) listPage.findViewById(R.id.text_select);
		listView = (ListView) listPage.findViewById(R.id.lv);
		listView.setOnItemClickListener(new PlaylistItemClickListener(this));
		// 实例化适配器
		listAdapter = new SongListAdapter(this, mediaList);
		listView.setAdapter(listAdapter);
		pageViews.add(listPage);
		// 播放页
		playPage = inflater.inflate(R.layout.activity_play, null);
		infoImage = (ImageView) playPage.findViewById(R.id.infoOperating);
		titleText = (TextView) playPage.findViewById(R.id.play_Title);
		artistText = (TextView) playPage.findViewById(R.id.play_Artist);
		visualizerView = new VisualizerView(this,this);
		// The visualizer is 100 dp tall, converted with the screen density; density 2.0 gives 200
		// px.
		float density = getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (100 * density));
		visualizerView.setLayoutParams(params);
		imgLayout = (LinearLayout) playPage.findViewById(R.id.play_layout1_imgLayout);
		imgLayout.setOrientation(LinearLayout.VERTICAL);
		imgLayout.addView(visualizerView);
		pageViews.add(playPage);
	}

	// 更新view显示
	public void showMedia(int index) {
		// 当前歌曲没有内容判断
		if (!noMedia) {
			// 开始的部分的信息
			titleText.setText(((Media) mediaList.get(index)).getName());
			artistText.setText(((Media) mediaList.get(index)).getSinger());
		}
	}

	// 发送给服务
	public void sendActionIndex(int index, String action) {
		// Each call builds a new intent with the action and the index extra. firstPlay turns false
		// after the first send and stays false.
		broadcastIntent = new Intent();
		broadcastIntent.setAction(action); // 播放动作
		broadcastIntent.putExtra("index", index); // 序号
		sendBroadcast(broadcastIntent);
		if (firstPlay) {
			firstPlay = !firstPlay;
		}

	}

	// 发送给服务
	public void sendActionDate(String action, int index, String search) {
		// Like sendActionIndex, but it also carries the search text under date and leaves
		// firstPlay untouched.
		broadcastIntent = new Intent();
		broadcastIntent.setAction(action);
		broadcastIntent.putExtra("index", index);
		broadcastIntent.putExtra("date", search);
		sendBroadcast(broadcastIntent);

	}

	// 时间显示函数 Timer
	public String formatTime(int msec) {
		Log.i("TAG", "TIME时间为" + msec);
		DecimalFormat format = new DecimalFormat("00");
		// Minutes are neither padded nor rolled into hours: 125000 ms gives 2:05, and 3725000 ms
		// gives 62:05.
		int second = msec / 1000;
		int minute = second / 60; // 分钟数
		second = second % 60; // 除后剩余的秒数
		return minute + ":" + format.format(second);

	}

	// --------创建菜单-------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Adds no menu items.
		return true;
	}

	// ---------在这里绑定蓝牙服务-------------
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding starts before the layout is set. serviceConnection is already non-null here,
		// because field initialisers run when the activity object is built, before onCreate.
		bindService(new Intent(this, DeviceControlActivity.class), serviceConnection, BIND_AUTO_CREATE);
		setContentView(R.layout.musicactivity_main);
		titleLayout = (LinearLayout) findViewById(R.id.linear_title_musicactivity);
		// On KITKAT and later, the title layout is padded by the status bar insets so it sits
		// below the translucent bar; older versions get zero padding from dpToPx(0).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setStatusBarTranslucent(true);
			com.andexert.library.StatusBarConfig config = new com.andexert.library.StatusBarConfig(this);
			config.setTranslucentStatus(true);
			config.setStatusBarColor(R.color.menu_title_selectcolor);
			final com.andexert.library.StatusBarInsets inset = config.build();
		
			// set the status bar margin according to inset data
			titleLayout.setPadding(0, inset.getTopInset() + 0, 0, inset.getBottomInset());
 		}
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			setStatusBarTranslucent(true);
			com.andexert.library.StatusBarConfig config = new com.andexert.library.StatusBarConfig(this);
			config.setTranslucentStatus(true);
			config.setStatusBarColor(R.color.menu_title_selectcolor);
			config.build();
			int margin = com.andexert.library.DimenUtil.dpToPx(this, 0.0F);
			titleLayout.setPadding(0, margin, 0, margin);
		}
		// initViews comes last because it needs the content view set above.
		initViews();
	}

	//状态栏半透明化
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTranslucent(boolean bTranslucent) {
		// Sets or clears only the translucent-status flag and keeps the other window flags.
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

		if (bTranslucent) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		window.setAttributes(winParams);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// activityAlive turns false first. The receiver unregistered here is the one registered
		// once in initViews.
		activityAlive = false;
		unregisterReceiver(receiver);
		stopService((new Intent(this, MusicService.class)));
		MyApplication.getInstance().finishAll();
		finish();
		Log.i("TAGG", "MainActivity里面的onDestroyflagmusic=====" + activityAlive);
	}

	/**
	 * 点击后退按键的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed=false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back sends the stopService action, which MusicService's receiver is registered for,
			// with index 0 and no search text. It then returns true so the default back handling
			// does not run.
			sendActionDate("org.example.daydaysong.stopService", 0, null);
			MyApplication.getInstance().finishAll();
			finish();
			consumed=true;
			break;
		}
		if (consumed)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	 /*--------蓝牙服务连接器-------*/
		private final ServiceConnection serviceConnection = new MusicServiceConnection(this);
	 
}
