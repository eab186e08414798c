package com.dalribex.intelligentlamp.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseCallbackFragment extends Fragment implements View.OnTouchListener {	
	
	/**
	 * Each helper below throws IllegalStateException when c() is not a FragmentCallback; otherwise
	 * it forwards its arguments unchanged and returns the result, if any.
	 */
	public void notifyHostUpdate() {
        if (!(c() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        ((FragmentCallback) c()).onUpdateRequested();
    }
	
	@Override
	public void a(View view, Bundle bundle) {
		// This fragment becomes the touch listener of the view passed in, so onTouch below
		// receives every touch on that view.
		view.setOnTouchListener(this);
		super.a(view, bundle);
	}
	
	public boolean connectDevice(String deviceAddress) {
        if (!(c() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        return ((FragmentCallback) c()).connectDevice(deviceAddress);
    }
	
    public boolean sendData(String uuid, byte[] data) {
        if (!(c() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        return ((FragmentCallback) c()).sendData(uuid, data);
    }
    
    public void writeData(byte[] data) {
        if (!(c() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        ((FragmentCallback) c()).onDataReceived(data);
    }
    
    public void setBusy(boolean isBusy) {
        if (!(c() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        ((FragmentCallback) c()).setBusy(isBusy);
    }
    
    public void setEnabled(boolean isEnabled) {
        if (!(c() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        ((FragmentCallback) c()).setEnabled(isEnabled);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Returning true consumes every touch on this view, so touches do not pass through to
		// views behind the fragment.
		return true;
	}
}
