/*
 * Animates a gallery scroll of target pixels off the UI thread. It posts what 0 messages that move
 * the content 2 pixels at a time with a sleep between them, then posts one what 1 message so
 * GalleryHandlerCallback can update the edge flags and the tab callback.
 */
package com.dalribex.bluetooth;

class PageScrollThread extends Thread {
    final ViewGallery gallery;
    private int target;
    private boolean callbackEnabled;
    private int delay = 1;

    public PageScrollThread(final ViewGallery gallery1, int scrollDistance, boolean callbackEnabled) {
        gallery = gallery1;
        target = scrollDistance;
        this.callbackEnabled = callbackEnabled;
        // autoScrolling is set here; clearing it from elsewhere stops the scroll early.
        gallery1.autoScrolling = true;
    }

    @Override
    public void run() {
        // Example with screenWidth 1080 and target 100: the first step waits 540/100-1 = 4 ms and
        // the step at i 98 waits 540/2-1 = 269 ms, so the movement slows near the end.
        if (target >= 0) {
            for (int i = 0; i < target && gallery.autoScrolling; i += 2) {
                int distance = 2;
                // An odd target ends with a 1-pixel step, e.g. 5 moves 2+2+1.
                if(i == target - 1)
                    distance = 1;
                gallery.handler.sendMessage(gallery.handler.obtainMessage(0, distance, 0));
                try {
                    delay = gallery.screenWidth / 2 / (target - i);
                    delay = delay - 1;
                    delay = Math.max(1, delay);
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Negative targets mirror the positive case with -2 and -1 steps.
            for (int i = 0; i > target && gallery.autoScrolling; i -= 2) {
                int distance = -2;
                if(i == target + 1)
                    distance = -1;
                gallery.handler.sendMessage(gallery.handler.obtainMessage(0, distance, 0));
                try {
                    delay = gallery.screenWidth / 2 / Math.abs(target - i);
                    delay = delay - 1;
                    delay = Math.max(1, delay);
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // This end message is also sent when target is 0 or when autoScrolling was cleared early.
        gallery.handler.sendMessage(gallery.handler.obtainMessage(1, 0, 0, callbackEnabled));
        super.run();
    }
}
