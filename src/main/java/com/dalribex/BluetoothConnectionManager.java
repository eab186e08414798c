/*
 * Manages the Bluetooth link's threads: a ConnectThread dials a device, connected() replaces every
 * pending thread with a ConnectedThread, and a failed or lost connection posts a toast and falls
 * back through stop() to listening with an insecure AcceptThread. The UI hears about all of this
 * only through the shared static handler. Messages use what 1 for a state change, with the state
 * in arg1, what 4 for the device name and what 5 for a toast text. stop() and connected() are
 * synchronized on the manager, and ConnectThread takes the same lock when it clears its own
 * reference.
 */
package com.dalribex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.UUID;

public class BluetoothConnectionManager {


	static final UUID SPP_UUID_SECURE = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	static final UUID SPP_UUID_INSECURE = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Static and overwritten by each constructor call, so the most recently created manager's
	 * handler receives messages from every thread, including ConnectedThread reads.
	 */
	public static Handler handler = null;

	private AcceptThread secureAcceptThread = null;

	private AcceptThread insecureAcceptThread = null;

	ConnectThread connectThread = null;

	private ConnectedThread connectedThread = null;

	/**
	 * Holds the last value passed to setState: stop() sets 1 and connected() sets 3. The
	 * constructor's 0 is never announced to the handler.
	 */
	int state = 0;

	Context context = null;

	final BluetoothAdapter bluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();

	public BluetoothConnectionManager(Context context, Handler handler) {
		this.state = 0;
		this.context = context;
		BluetoothConnectionManager.handler = handler;
	}

	/**
	 * Stores the state and posts it to the handler as what 1, with the state in arg1 and -1 in
	 * arg2. Being synchronized, it is ordered with stop() and connected().
	 */
	private synchronized void setState(int state) {
		this.state = state;
		handler.obtainMessage(1, state, -1)
				.sendToTarget();
	}

	/**
	 * Posts what 5 with a "toast" string from resources, then falls back through stop(). It is
	 * called from ConnectThread when connect fails, so it runs off the UI thread.
	 */
	final void connectionFailed() {
		Message msg = handler.obtainMessage(5);
		Bundle bundle = new Bundle();
		bundle.putString("toast",
				context.getString(R.string.connect_failed));
		msg.setData(bundle);
		handler.sendMessage(msg);
		stop();
	}

	final void connectionLost() {
		Message msg = handler.obtainMessage(5);
		Bundle bundle = new Bundle();
		bundle.putString("toast",
				context.getString(R.string.connection_lost));
		msg.setData(bundle);
		handler.sendMessage(msg);
		stop();
	}

	/**
	 * Cancels the dial and data threads and announces state 1. It then starts an insecure
	 * AcceptThread only if none is held, so repeated calls keep the listener already running.
	 */
	public synchronized void stop() {
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		setState(1);
		if (insecureAcceptThread == null) {
			insecureAcceptThread = new AcceptThread(this, false);
			insecureAcceptThread.start();
		}
	}


	/**
	 * Expects a socket that is already connected. It cancels any dialling, data and listening
	 * thread first so that only the new ConnectedThread uses the link, then reports the device
	 * name and state 3.
	 */
	public synchronized void connected(BluetoothSocket socket,
			BluetoothDevice device, final String socketType) {

		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}

		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}

		if (secureAcceptThread != null) {
			secureAcceptThread.cancel();
			secureAcceptThread = null;
		}

		if (insecureAcceptThread != null) {
			insecureAcceptThread.cancel();
			insecureAcceptThread = null;
		}

		connectedThread = new ConnectedThread(this, socket, socketType);
		connectedThread.start();

		// Send the name of the connected device back to the UI Activity
		Message msg = handler.obtainMessage(4);
		Bundle bundle = new Bundle();
		bundle.putString("device_name", device.getName());
		msg.setData(bundle);
		handler.sendMessage(msg);

		setState(3);
	}
}
