/*
 * Turns playback-control broadcasts into actions on the shared MusicService: play or resume,
 * pause, jump to a track by index or by media id, seek, set the play mode, and shut the service
 * down. Actions are tested in order and at most one branch runs per intent. Track changes store
 * the target in the service's currentIndex before calling playTrack, and every track index is
 * first checked against mediaList.
 */
package com.dalribex.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.util.Log;

class PlaybackReceiver extends BroadcastReceiver {
    final MusicService service;

    PlaybackReceiver(MusicService service) {
        this.service = service;
    }

    /**
     * Accepts 0 to size minus one; with an empty mediaList every index is rejected.
     */
    private boolean isValidIndex(int index) {
        return index >= 0 && index < this.service.mediaList.size();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A play request while already playing matches no branch and is ignored, because the later
        // tests look for other actions.
        if (("org.example.daydaysong.play".equals(intent.getAction()))
                && (!this.service.player.isPlaying())) {
            // While idle no track has been loaded, so the requested index is started with
            // playTrack; otherwise the paused player simply resumes where it stopped.
            if (this.service.idle) {
                // A missing extra defaults to 0, the first track.
                int index = intent.getIntExtra("index", 0);
                if (!isValidIndex(index)) {
                    return;
                }
                this.service.currentIndex = index;
                this.service.playTrack(this.service.currentIndex);
                this.service.idle = false;
            } else {
                this.service.player.start();
                this.service.sendPlayingBroadcast(this.service.currentIndex);
            }
            // The progress timer is started for both a fresh start and a resume.
            this.service.startProgressTimer();
        } else if (("org.example.daydaysong.pause".equals(intent.getAction()))
                && (this.service.player.isPlaying())) {
            this.service.player.pause();
            this.service.sendPauseBroadcast();
        } else if ("org.example.daydaysong.next".equals(intent.getAction())) {
            int index = intent.getIntExtra("index", 0);
            if (isValidIndex(index)) {
                this.service.currentIndex = index;
                this.service.playTrack(this.service.currentIndex);
            }
        } else if ("org.example.daydaysong.last".equals(intent.getAction())) {
            int index = intent.getIntExtra("index", 0);
            if (isValidIndex(index)) {
                this.service.currentIndex = index;
                this.service.playTrack(this.service.currentIndex);
            }
        } else if ("org.example.daydaysong.list".equals(intent.getAction())) {
            int index = intent.getIntExtra("index", 0);
            if (isValidIndex(index)) {
                this.service.currentIndex = index;
                this.service.playTrack(this.service.currentIndex);
            }
        } else if ("org.example.daydaysong.list_search".equals(intent
                .getAction())) {
            String id = intent.getStringExtra("id");
            if (id == null) {
                return;
            }
            // Linear search by media id; the first match plays and returns, and no match leaves
            // playback unchanged.
            for (int i = 0; i < this.service.mediaList.size(); i++) {
                if (id.equals(((Media) this.service.mediaList.get(i)).getId())) {
                    this.service.currentIndex = i;
                    this.service.playTrack(this.service.currentIndex);
                    return;
                }
            }
        } else if ("org.example.daydaysong.plan_current".equals(intent
                .getAction())) {
            // Here the index extra is a seek position handed straight to seekTo, not a track
            // index.
            this.service.player.seekTo(intent.getIntExtra("index", 0));
        } else if ("PLAY_WAY".equals(intent.getAction())) {
            // A missing extra sets the play mode to 3.
            this.service.playMode = intent.getIntExtra("playway", 3);
        } else if ("org.example.daydaysong.stopService".equals(intent.getAction())) {
            // Shutdown stops playback and the service, detaches the phone listener and unregisters
            // this receiver before releasing the player, which is then set to null.
            this.service.player.stop();// 停止播放
            this.service.stopSelf();// 停止服务
            this.service.telephonyManager.listen(
                    this.service.phoneListener, PhoneStateListener.LISTEN_NONE);
            this.service.unregisterReceiver(this.service.receiver);// 注销广播接收者
            this.service.player.release();//释放资源
            this.service.player=null;
            Log.i("TAGG", "服务里面的Ondestroy");
        }
    }
}
