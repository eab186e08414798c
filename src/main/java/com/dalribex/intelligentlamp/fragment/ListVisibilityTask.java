/*
 * A Runnable that sets the visibility of the fragment's list view. setViewVisibility posts it to
 * that view, so it runs on the UI thread.
 */
package com.dalribex.intelligentlamp.fragment;

class ListVisibilityTask implements Runnable {
    final BirthdayAlertFragment fragment;
    private final int visibility;
    
    ListVisibilityTask(BirthdayAlertFragment birthdayAlertFragment, int visibility) {
        super();
        fragment = birthdayAlertFragment;
        this.visibility = visibility;
    }
    
    @Override
	public void run() {
        fragment.listView.setVisibility(visibility);
    }
}
