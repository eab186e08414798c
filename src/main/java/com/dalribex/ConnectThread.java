/*
 * Dials a remote device on its own thread. The constructor creates a secure or insecure RFCOMM
 * socket for the manager's UUID, run() connects it and hands it to the manager's connected(), and
 * cancel() closes the socket to abort a blocking connect from another thread.
 */
package com.dalribex;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

@SuppressLint("NewApi")
class ConnectThread extends Thread {
	BluetoothConnectionManager manager;
	private BluetoothSocket socket;
	private BluetoothDevice device;
	private String socketType;

	ConnectThread(BluetoothConnectionManager manager, BluetoothDevice device, boolean secure)
			throws IOException {
		this.manager = manager;
		this.device = device;
		this.socketType = secure ? "Secure" : "Insecure";
		socket = secure
				? device.createRfcommSocketToServiceRecord(BluetoothConnectionManager.SPP_UUID_SECURE)
				: device.createInsecureRfcommSocketToServiceRecord(BluetoothConnectionManager.SPP_UUID_INSECURE);
	}

	public void cancel() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void run() {
		setName("ConnectThread" + socketType);

        // A running device scan slows down RFCOMM connection attempts, so discovery is stopped
        // before connecting.
        manager.bluetoothAdapter.cancelDiscovery();

		try {
			socket.connect();
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException e2) {
			}
			manager.connectionFailed();
			return;
		}

		// Clearing the reference under the manager lock keeps connected() from cancelling this
		// thread, which would close the socket it is about to hand over.
		synchronized (manager) {
			manager.connectThread = null;
		}

		manager.connected(socket, device, socketType);
	}
}
