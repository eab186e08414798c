/*
 * Timer task that, on each run, reads the service player's current position and broadcasts it
 * under the action PlayerStateReceiver handles, with the extra "playerPosition". That broadcast
 * moves the activity's seek bar and current-time text. While the player is null or not playing, a
 * run sends nothing.
 */
package com.dalribex.music;

import android.content.Intent;

import java.util.TimerTask;

class PositionReportTask extends TimerTask {
    final MusicService service;

    PositionReportTask(MusicService service) {
        this.service = service;
    }

    @Override
    public void run() {
    	// keepAlive is set true just before it is tested, so the broadcast depends only on the
    	// player existing and playing.
    	service.keepAlive = true;
        if (service.keepAlive && service.player != null && service.player.isPlaying()) {
            Intent intent = new Intent();
            int position = service.player.getCurrentPosition();
            intent.setAction("org.example.daydaysong.music.plan");
            intent.putExtra("playerPosition", position);
            service.sendBroadcast(intent);
            service.keepAlive = false;
        }
    }
}
