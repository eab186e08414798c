/*
 * A Runnable that sets the visibility of the fragment's progress layout. setViewVisibility posts
 * it to that view, so it runs on the UI thread.
 */
package com.dalribex.intelligentlamp.fragment;

class ProgressVisibilityTask implements Runnable {
    final BirthdayAlertFragment fragment;
    private final int visibility;
    
    ProgressVisibilityTask(BirthdayAlertFragment birthdayAlertFragment, int visibility) {
        super();
        fragment=birthdayAlertFragment;
        this.visibility = visibility;
    }
    
    @Override
	public void run() {
        fragment.progressView.setVisibility(visibility);
    }
}
