package com.dalribex.intelligentlamp.fragment.base;

/**
 * Contract that getActivity() must satisfy for BaseCallbackFragment; each helper there forwards to exactly
 * one method here.
 */
public interface FragmentCallback {
	void onUpdateRequested();
	boolean readData(String uuid);
	boolean sendData(String uuid, byte[] data);
	void writeData(byte[] data);
	void readAll(boolean enable);
	void enableNotify(boolean enable);
}
