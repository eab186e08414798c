/*
 * A Runnable that sets the visibility of the fragment's empty-state image. setViewVisibility posts
 * it to that view, so it runs on the UI thread.
 */
package com.dalribex.intelligentlamp.fragment;

class ImageVisibilityTask implements Runnable {
    final BirthdayAlertFragment fragment;
    private final int visibility;
    
    ImageVisibilityTask(BirthdayAlertFragment birthdayAlertFragment, int visibility) {
        super();
        fragment = birthdayAlertFragment;
        this.visibility = visibility;
    }
    
    @Override
	public void run() {
        fragment.emptyView.setVisibility(visibility);
    }
}
