/*
 * Pauses the service's player when the phone starts ringing and resumes it when the call state
 * returns to idle. The service's paused flag records that playback was stopped by a call. Each
 * pause or resume is also broadcast, and resuming reports the current track index.
 */
package com.dalribex.music;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
    final MusicService service;

    PhoneCallListener(MusicService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (this.service.player.isPlaying()) {
                    this.service.player.pause();
                    this.service.sendPauseBroadcast();
                    this.service.paused = true;
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // The flag is set only when the player was playing at ringing, so music that was
                // already stopped before the call stays stopped.
                if (this.service.paused) {
                    this.service.paused = false;
                    this.service.player.start();
                    this.service.sendPlayingBroadcast(this.service.currentIndex);
                }
                break;
        }
    }
}
