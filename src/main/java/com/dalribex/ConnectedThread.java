/*
 * Reads from an open Bluetooth socket on its own thread and forwards each chunk to the manager's
 * static handler as a what-2 message, with the byte count in arg1. A read failure, including one
 * caused by cancel() closing the socket, reports connection loss to the manager and ends the loop.
 */
package com.dalribex;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ConnectedThread extends Thread {
	final BluetoothConnectionManager manager;
	private final BluetoothSocket socket;
	private final InputStream inputStream;
	private final OutputStream outputStream;

	public ConnectedThread(BluetoothConnectionManager manager, BluetoothSocket socket,
			String socketType) {
		this.manager = manager;
		this.socket = socket;
		// Temporaries let the final fields be assigned exactly once even when getting the streams
		// throws; in that case the fields stay null.
		InputStream tmpIn = null;
		OutputStream tmpOut = null;

		try {

			tmpIn = socket.getInputStream();
			tmpOut = socket.getOutputStream();
		} catch (IOException e) {
		}

		inputStream = tmpIn;
		outputStream = tmpOut;
	}

	public void cancel() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		int bytes;

		while (true) {
			try {
				// Blocks until data arrives and fills at most the 1024-byte buffer.
				bytes = inputStream.read(buffer);

				// Each message carries its own copy of the buffer, so the next read cannot overwrite
				// it. Receivers use the first arg1 bytes.
				BluetoothConnectionManager.handler.obtainMessage(
						2, bytes, -1, buffer.clone()).sendToTarget();

			} catch (IOException e) {
				// Reporting the loss posts the toast message and resets the manager to listening
				// before the loop exits.
				manager.connectionLost();
				manager.stop();

				break;
			}
		}
	}
}
