/*
 * start() asks the platform for its minimum buffer size for mono 16-bit input at 44.1 kHz, builds
 * a microphone recorder, and starts an AudioRecordThread that is given this object. That thread
 * reaches audioRecord, running and handler through package-visible fields. stop() only clears
 * running.
 */
package com.dalribex.Fragment;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * Records the microphone on an AudioRecordThread, which posts the levels to the handler.
 */
class AudioAnalyzer {
    private static final int SAMPLE_RATE = 44100;
    /**
     * Samples per read.
     */
    static int bufferSize;
    AudioRecord audioRecord;
    boolean running;
    final Handler handler;

    AudioAnalyzer(Handler handler) {
        this.handler = handler;
    }

    void start() {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The recorder's internal buffer is twice the platform minimum, which gives headroom over
        // the smallest size allowed.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        new AudioRecordThread(this).start();
    }

    void stop() {
        running = false;
    }
}
