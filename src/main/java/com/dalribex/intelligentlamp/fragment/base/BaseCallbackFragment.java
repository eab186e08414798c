/*
 * Gives the host activity's lamp data operations (read, send, write, read-all, notify and update
 * requests) to fragments, reaching them through the FragmentCallback interface. Each helper checks
 * the host first and throws IllegalStateException if it does not implement that interface. The
 * fragment also registers itself as touch listener on its root view and consumes every touch
 * there, so touches on that view are not passed to views behind it.
 */
package com.dalribex.intelligentlamp.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseCallbackFragment extends Fragment implements View.OnTouchListener {	
	
	/**
	 * Each helper below throws IllegalStateException when getActivity() is not a FragmentCallback; otherwise
	 * it forwards its arguments unchanged and returns the result, if any.
	 */
	public void notifyHostUpdate() {
        // getActivity() is null while the fragment is detached, and instanceof is false for null,
        // so every helper also throws in that state.
        if (!(getActivity() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        ((FragmentCallback) getActivity()).onUpdateRequested();
    }
	
	@Override
	public void onViewCreated(View view, Bundle bundle) {
		// Registering this fragment as listener on the root view routes all touches on the root to
		// onTouch below.
		view.setOnTouchListener(this);
		super.onViewCreated(view, bundle);
	}
	
	public boolean readData(String uuid) {
        if (!(getActivity() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        // The boolean is whatever the host returns; this class gives it no meaning of its own.
        return ((FragmentCallback) getActivity()).readData(uuid);
    }
	
    public boolean sendData(String uuid, byte[] data) {
        if (!(getActivity() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        return ((FragmentCallback) getActivity()).sendData(uuid, data);
    }
    
    public void writeData(byte[] data) {
        if (!(getActivity() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        ((FragmentCallback) getActivity()).writeData(data);
    }
    
    public void readAll(boolean enable) {
        if (!(getActivity() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        ((FragmentCallback) getActivity()).readAll(enable);
    }
    
    public void enableNotify(boolean enable) {
        if (!(getActivity() instanceof FragmentCallback)) {
            throw new IllegalStateException("The host activity does not implement FragmentCallback.");
        }

        ((FragmentCallback) getActivity()).enableNotify(enable);
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * Returns the host activity, so the result is null before attach and after detach, like
     * getActivity().
     */
    public Context getContext() {
        return getActivity();
    }

    public String getStringRes(int resId) {
        return getString(resId);
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Returning true marks each touch as consumed, so it does not reach views behind this
		// fragment's root.
		return true;
	}
}
