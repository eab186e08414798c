/*
 * Broadcast receiver that writes straight into MusicActivity's fields as the player reports. The
 * action ending in "playing" carries a media index; it selects that track, sets the total time and
 * the seek-bar maximum, loads album art and starts the R.anim.tip animation on the cover. The
 * "puase" action stops that animation, and the "plan" action carries a position that moves the
 * seek bar and the current-time text. "SESSION" carries an audio session id and rebuilds the
 * Visualizer and Equalizer on it. PositionReportTask sends the "plan" broadcast.
 */
package com.dalribex.music;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.dalribex.R;

public class PlayerStateReceiver extends BroadcastReceiver {
	final MusicActivity activity;

	public PlayerStateReceiver(MusicActivity activityArg) {
		super();
		activity = activityArg;
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// 通过Action来判断响应的事件
		if ("org.example.daydaysong.playing".equals(intent.getAction())) {
			// 动画显示
			int current = intent.getIntExtra("media", 0);
			// An index outside the list is ignored. With an empty list even the default 0 returns
			// here, so the get calls below never see a bad index.
			if (current < 0 || current >= activity.mediaList.size()) {
				return;
			}
			activity.playingIndex = current;
			activity.showMedia(activity.playingIndex);
			activity.controlView.setBackgroundResource(R.drawable.mini_pause_bg);
			// The total-time text and the seek-bar maximum both come from the same track's
			// duration.
			activity.totalTimeText.setText(activity.formatTime(((Media) activity.mediaList.get(current)).getDuration()));
			// With the bar's maximum set to the track duration, positions from the "plan"
			// broadcast place the thumb along the track.
			activity.seekBar.setMax(((Media) activity.mediaList.get(current)).getDuration());
			String icon = getAlbumArt(((Media) activity.mediaList.get(current)).getAlbumId());
			// A null path, from a missing cursor or an album with no row, falls back to the
			// default cover.
			if (icon == null) {
				activity.infoImage.setImageResource(R.drawable.music_photo);
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(icon);
				BitmapDrawable albumImage = new BitmapDrawable(bitmap);
				activity.infoImage.setImageDrawable(albumImage);
			}
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.tip);
			// A linear interpolator keeps the animation at an even speed.
			animation.setInterpolator(new LinearInterpolator());
			if (animation != null) {
				activity.infoImage.startAnimation(animation);
			}
		} else if ("org.example.daydaysong.service.puase".equals(intent.getAction())) {
			// Pausing only stops the cover animation; the time text and seek bar keep their last
			// values.
			activity.infoImage.clearAnimation();
		} else if ("org.example.daydaysong.music.plan".equals(intent.getAction())) {
			// Defaults to 0 when the extra is missing, which moves the bar to the start.
			int current = intent.getIntExtra("playerPosition", 0);
			// --------更新播放时间------------
			String time = activity.formatTime(current);
			activity.seekBar.setProgress(current);
			activity.currentTimeText.setText(time);
			activity.seekBar.invalidate();
		} else if ("SESSION".equals(intent.getAction())) {
			int id = intent.getIntExtra("sessionId", 0);
			// the effects on the previous session are released before new ones are made
			if (activity.visualizer != null) {
				activity.visualizer.release();
			}
			if (activity.equalizer != null) {
				activity.equalizer.release();
			}
			// 实例化频谱构造对象
			activity.visualizer = new Visualizer(id);
			// 根据当前频谱获取样本数
			activity.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
			//返回可用的Visualizer捕获范围值
			activity.visualizerView.setVisualizer(activity.visualizer);
			// 启动音效捕获
			activity.visualizer.setEnabled(true);
			//create all equalizer with settings
			activity.equalizer = new Equalizer(0, id);
			activity.equalizer.setEnabled(true);
		}
	}

	/**
	 * 通过一个MediaMediadata 获取albumArt
	 */
	private String getAlbumArt(int album_id) {
		// The album id is appended to the albums URI, so album 12 is queried at albums/12, and
		// only its album_art column is requested.
		String mUriAlbums = "content://media/external/audio/albums";
		String[] projection = new String[] { "album_art" };
		//MediaStore Media Provider,Cursor query(Uri uri, String[] prohection, 
		//String selection,String[] selectionArgs, String sortOrder)
		Cursor cur = activity.getContentResolver().query(Uri.parse(mUriAlbums + "/" + Integer.toString(album_id)),
				projection, null, null, null);
		// query can return null, and then there is no art.
		if (cur == null) {
			return null;
		}
		String album_art = null;
		// Only the first row's first column is read; an empty result leaves null.
		if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
			cur.moveToNext();
			album_art = cur.getString(0);
		}
		// The cursor is closed on every path that got one.
		cur.close();
		return album_art;
	}

}
