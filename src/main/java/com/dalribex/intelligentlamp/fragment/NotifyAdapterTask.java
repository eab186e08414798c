/*
 * A Runnable that tells the fragment's adapter its items changed, so the list redraws. onResume
 * posts it with a 500 ms delay.
 */
package com.dalribex.intelligentlamp.fragment;

class NotifyAdapterTask implements Runnable {
    final BirthdayAlertFragment fragment;
    
    NotifyAdapterTask(BirthdayAlertFragment birthdayAlertFragment) {
        super();
        fragment = birthdayAlertFragment;
    }
    
    @Override
	public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
