/*
 * Plays the song list handed over by MusicActivity with a MediaPlayer and reports back only
 * through broadcasts. onStartCommand creates the player and timer, stores the list and broadcasts
 * the audio session id. PlaybackReceiver, registered in onCreate, receives the control actions.
 * playTrack prepares a track asynchronously; onPrepared then starts it, broadcasts currentIndex
 * and starts the progress task. Callers must set currentIndex before playTrack, because onPrepared
 * reports currentIndex rather than the index passed in.
 */
package com.dalribex.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MusicService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	List mediaList;
	public MediaPlayer player;
	boolean idle = true;
	boolean paused = false;
	// 1 单曲循环, 2 随机播放, 3 顺序播放
	int playMode = 3;
	private boolean alive = true;
	boolean keepAlive = false;
	int currentIndex;
	PlaybackReceiver receiver;
	private Timer timer;
	private TimerTask timerTask;
	private IntentFilter receiverFilter;
	TelephonyManager telephonyManager;
	PhoneCallListener phoneListener;

	/**
	 * 播放函数
	 * 
	 * @param index
	 *            歌曲序号
	 */
	final void playTrack(int index) {
		// A missing list or an out-of-range index is ignored. player must already exist, and
		// onStartCommand creates it.
		if (mediaList == null || index < 0 || index >= mediaList.size()) {
			return;
		}
		// 重置播放
		player.reset();
		// reset() returns the player to idle, so a new data source can be set even while a track
		// is playing.
		Uri uri = Uri.parse(((Media) mediaList.get(index)).getUri());
		// 设置音频流类型为音乐文件，根据Android API定义的常量列表
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			player.setDataSource(getApplicationContext(), uri);
		} catch (Exception e) {
			e.printStackTrace();
			// If the source cannot be set, the player stays reset and no broadcast is sent.
			return;
		}
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		// Preparation is asynchronous; playback begins in onPrepared.
		player.prepareAsync();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// 当前歌曲播放结束，下一首歌曲开始
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp != null) {
			// 顺序播放，最后一首之后回到第一首
			if (playMode == 3) {
				// With five songs, index 4 wraps to 0. Any playMode other than 1, 2 or 3 keeps the
				// index.
				if (currentIndex == mediaList.size() - 1) {
					currentIndex = 0;
				} else {
					currentIndex++;
				}
				// 单曲播放index不变
			} else if (playMode == 1) {
				currentIndex = currentIndex;
			} else if (playMode == 2) {
				// Math.random() is below 1, so the result lies in 0..size-1 and can repeat the
				// current song.
				currentIndex = (int) (Math.random() * mediaList.size());
			}

			playTrack(currentIndex);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		// -----------加入电话监听器-----------
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new PhoneCallListener(this);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		// -----------注册服务广播-----------------
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("org.example.daydaysong.play");
		receiverFilter.addAction("org.example.daydaysong.pause");
		receiverFilter.addAction("org.example.daydaysong.next");
		receiverFilter.addAction("org.example.daydaysong.last");
		receiverFilter.addAction("org.example.daydaysong.list");
		receiverFilter.addAction("org.example.daydaysong.list_search");
		receiverFilter.addAction("org.example.daydaysong.plan_current");
		receiverFilter.addAction("PLAY_WAY");
		receiverFilter.addAction("org.example.daydaysong.stopService");
		receiver = new PlaybackReceiver(MusicService.this);
		registerReceiver(receiver, receiverFilter);
	}

	@Override
	public void onDestroy() {
		alive = false;
		keepAlive = false;
		// The timer is cancelled and cleared, so a later onStartCommand would create a fresh one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		} 
		// 注销电话监听
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		// the stop action has already stopped, released and unregistered everything
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			unregisterReceiver(receiver);
		}
		Log.i("TAGG", "MusicService onDestroy");
		super.onDestroy();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		player.start();
		idle = false;
		// 发送广播，通知activity播放那首歌曲
		sendPlayingBroadcast(currentIndex);
		// 400毫秒后开始，每40毫秒更新一次进度
		startProgressTimer();
	}

	public void sendPauseBroadcast() {
		Intent intent = new Intent();
		intent.setAction("org.example.daydaysong.service.puase");
		sendBroadcast(intent);
	}

	public void sendPlayingBroadcast(int index) {
		Intent intent = new Intent();
		intent.setAction("org.example.daydaysong.playing");
		intent.putExtra("media", index);
		sendBroadcast(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// a further start command keeps the player and the song it plays
		if (player == null) {
			player = new MediaPlayer();
		}
		// 获取当前音频会话的ID
		int id = player.getAudioSessionId();
		if (intent != null) {
			// Each start that carries an intent replaces the song list.
			mediaList = intent.getParcelableArrayListExtra("medias");
			Intent sendIntent = new Intent();
			sendIntent.setAction("SESSION");
			sendIntent.putExtra("sessionId", id);
			sendBroadcast(sendIntent);
		}
		if (timer == null) {
			timer = new Timer();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void startProgressTimer() {
		// one progress task at a time: the previous track's task stops
		if (timerTask != null) {
			timerTask.cancel();
		}
		// Needs the timer created in onStartCommand. The task first runs after 400 ms and then
		// every 40 ms, about 25 times per second.
		timerTask = new PositionReportTask(this);
		// 延时400毫秒开始启动，间隔40毫秒
		timer.schedule(timerTask, 400L, 40L);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		alive = false;
		keepAlive = false;
		Log.i("TAGG", "MusicService onUnbind");
		return super.onUnbind(intent);
	}

}
