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
	private final BluetoothConnectionManager service;
	private final boolean secure;
	private final String socketType;
	private BluetoothServerSocket serverSocket;

	AcceptThread(BluetoothConnectionManager service, boolean secure) {
		this.service = service;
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
					? service.bluetoothAdapter.listenUsingRfcommWithServiceRecord(socketType, BluetoothConnectionManager.SPP_UUID_SECURE)
					: service.bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord(socketType, BluetoothConnectionManager.SPP_UUID_INSECURE);
			BluetoothSocket socket = serverSocket.accept();
			service.connected(socket, socket.getRemoteDevice(), socketType);
		} catch (IOException e) {
		}
	}
}
