/*
 * A background thread that opens a secure or insecure RFCOMM server socket, chosen by the flag,
 * and blocks in accept() until one device connects. It then hands the socket, its remote device
 * and the type label to the manager's connected method. When cancel() is called from another
 * thread, it closes the server socket, which makes the blocked accept() throw, and the thread ends
 * quietly without a connection.
 */
package com.dalribex;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * Waits for one incoming SPP connection and hands its socket to the manager.
 */
@SuppressLint("MissingPermission")
class AcceptThread extends Thread {
	private final BluetoothConnectionManager manager;
	private final boolean secure;
	private final String socketType;
	private BluetoothServerSocket serverSocket;

	AcceptThread(BluetoothConnectionManager manager, boolean secure) {
		this.manager = manager;
		this.secure = secure;
		this.socketType = secure ? "Secure" : "Insecure";
	}

	public void cancel() {
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException e) {
		}
	}

	@Override
	public void run() {
		setName("AcceptThread" + socketType);
		try {
			serverSocket = secure
					? manager.bluetoothAdapter.listenUsingRfcommWithServiceRecord(socketType, BluetoothConnectionManager.SPP_UUID_SECURE)
					: manager.bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord(socketType, BluetoothConnectionManager.SPP_UUID_INSECURE);
			// Blocks until a device connects, and only one connection is taken on each run.
			BluetoothSocket socket = serverSocket.accept();
			manager.connected(socket, socket.getRemoteDevice(), socketType);
		} catch (IOException e) {
		}
	}
}
