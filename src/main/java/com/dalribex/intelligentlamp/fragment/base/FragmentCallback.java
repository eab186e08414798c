package com.dalribex.intelligentlamp.fragment.base;

/**
 * Contract that c() must satisfy for BaseCallbackFragment; each helper there forwards to exactly
 * one method here.
 */
public interface FragmentCallback {
	void onUpdateRequested();
	boolean connectDevice(String deviceAddress);
	boolean sendData(String uuid, byte[] data);
	void onDataReceived(byte[] data);
	void setBusy(boolean isBusy);
	void setEnabled(boolean isEnabled);
}
