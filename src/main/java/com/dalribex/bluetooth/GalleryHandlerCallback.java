/*
 * Applies the messages posted by PageScrollThread: what 0 moves the content by arg1 pixels, and
 * what 1 ends a scroll by updating the edge flags and, if asked, notifying the tab listener.
 */
package com.dalribex.bluetooth;

import android.os.Handler;
import android.os.Message;

class GalleryHandlerCallback implements Handler.Callback {
    final ViewGallery gallery;

    GalleryHandlerCallback(final ViewGallery gallery1) {
        gallery = gallery1;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == 0){
            gallery.contentLayout.scrollBy(msg.arg1, 0);
        } else if(msg.what == 1){
            // Page 0 can only move right and the last page only left; a gallery with a single
            // child matches the first case.
            if(gallery.currentPage == 0){
                gallery.canScrollRight = true;
                gallery.canScrollLeft = false;
            } else if(gallery.currentPage == gallery.contentLayout.getChildCount() - 1){
                gallery.canScrollLeft = true;
                gallery.canScrollRight = false;
            } else{
                gallery.scrollEnabled = true;
                gallery.canScrollLeft = true;
                gallery.canScrollRight = true;
            }
            // msg.obj carries the callbackEnabled Boolean that was given to PageScrollThread.
            boolean callbackEnabled = (Boolean)msg.obj;
            if(gallery.tabListener != null && callbackEnabled){
                gallery.tabListener.onItemSelected(gallery.currentPage, gallery.contentLayout.getChildAt(gallery.currentPage));
            }
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
