/*
 * Records audio on its own thread and reduces each buffer to one extreme per half-wave: the
 * highest sample of each run of positive samples and the lowest of each run of zero or negative
 * ones. Each reduced array goes to the analyzer's handler as a what-1 message about every 10 ms.
 * Once the analyzer's running flag is false, the thread stops and releases the shared AudioRecord
 * and sets it to null, so a later recording needs a new one.
 */
package com.dalribex.Fragment;

import android.os.Message;

class AudioRecordThread extends Thread {
    AudioRecordThread(AudioAnalyzer audioAnalyzer) {
        recorder = audioAnalyzer;
    }

    public void run() {
        super.run();
        recorder.audioRecord.startRecording();
        short buffer[] = new short[AudioAnalyzer.bufferSize];
        recorder.running = true;
        while (recorder.running) { 
            recorder.audioRecord
                    .read(buffer, 0, AudioAnalyzer.bufferSize);
            short newData[] = new short[buffer.length];
            int pos = 0;
            short top = buffer[0];// top目前认为是第一个数
            boolean doingTop = false;
            if (top > 0) {
                doingTop = true;
            } else {
                doingTop = false;
            }
            // 找top也就是分别在一个波形里面找最大的，找bottom就是分别在一个波形里面找最小的
            for (int i = 0; i < buffer.length - 1; i++) {
                if (buffer[i] > 0) {// 大于0表示开始找最高。负表示在找最低
                    if (!doingTop) {// 现在是否在找top，false表示不在找top

                        newData[pos++] = top;// 到这里是表示找到了一个top，接下来就该找最低的了，

                        top = buffer[i];
                        doingTop = true;
                    }
                    if (buffer[i + 1] > top) {
                        top = buffer[i + 1];
                    }
                } else { 
                    if (doingTop) {

                        newData[pos++] = top;

                        top = buffer[i];
                        doingTop = false;
                    }
                    if (buffer[i + 1] < top) {
                        top = buffer[i + 1];
                    }
                }
            }
            // size is pos + 1, so resultBuf keeps one trailing zero; the example above gives 5, 0.
            int size = (pos / 1) + 1;
            short resultBuf[] = new short[size];
            for (int i = 0; i < pos && i * 1 <= pos - 1; i++) {
                resultBuf[i] = newData[i * 1];
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = recorder.handler.obtainMessage(1,
                    resultBuf);
            msg.what = 1;
            recorder.handler.sendMessage(msg);

        }
        recorder.audioRecord.stop();
        recorder.audioRecord.release();
        recorder.audioRecord = null;
    }
    final AudioAnalyzer recorder;

}
