/*
 * Handles section-index events. It scrolls the song list to the row stored in indexMap for the
 * section and shows the section name over a background image; hiding clears both.
 */
package com.dalribex.music;

import android.view.View;

class SectionOverlayListener implements SectionCallback {
    final MusicActivity activity;

    SectionOverlayListener(MusicActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void hideOverlay() {
        activity.selectBgImage.setVisibility(View.GONE);
        activity.selectText.setText(null);
    }
	
    @Override
    public void showSection(String section) {
        // For a section missing from indexMap, the scroll and text are skipped but the background
        // image is still shown.
        if (activity.indexMap.get(section) != null) {
            activity.listView.setSelectionFromTop(((Integer)activity.indexMap.get(section)).intValue(), 0);
            activity.selectText.setText(section);
        }
        activity.selectBgImage.setVisibility(View.VISIBLE);
    }
	
    @Override
    public void selectSection(String section) {
        // Selecting a section behaves exactly like showing it.
        showSection(section);
    }
}
