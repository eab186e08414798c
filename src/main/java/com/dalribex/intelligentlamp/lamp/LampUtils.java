/*
 * Holds the lamp app's shared state as static fields that any class reads and writes, along with
 * fixed Bluetooth UUIDs and small helpers. toHexString formats command payloads for
 * Command.toString, and formatTwoDigits pads numbers. showConnectionToast reports connectionState
 * to the user while limiting how often the same toast repeats.
 */
package com.dalribex.intelligentlamp.lamp;

import android.content.Context;
import android.widget.Toast;

import com.dalribex.R;

import java.util.UUID;

public class LampUtils {

	public static boolean heartbeatEnabled = false;
	public static boolean callMonitorEnabled = true;
	public static boolean debugMode = false;
	/**
	 * Volatile, so a change made on one thread is seen by other threads without locking.
	 */
	public static volatile boolean turnOffPending = false;
	public static volatile boolean turnOnPending = false;
	public static boolean sendingCommand = false;
	public static boolean timerRunning = false;
	public static int defaultColor = 0xFF00FFB7;
	public static int mode = 0;
	public static int brightness = 100;
	/**
	 * Which lamp the app drives: 0 for the E-light (MainActivity), 1 for the table lamp
	 * (IntelligentlampActivity).
	 */
	public static int lampType = 0;
	public static boolean powerOn = false;
	public static boolean connected = false;
	public static boolean passwordVerified = false;
	public static boolean lockedFlag = false;
	public static boolean passwordSet = false;
	public static int effectIndex = 0;
	public static boolean autoOff = false;
	public static boolean notifyEnabled = true;
	public static int lastSavedNumber = -1;

	public static final String[] musicNumbers = { ("0"), ("1") };

	/**
	 * Starts at -1, the state for which showConnectionToast shows lamp_info_unconnect.
	 */
	public static int connectionState = -1;
	/**
	 * Outcome of the last characteristic read or write: 11 read, 1 read failed, 12 written, 2
	 * write failed.
	 */
	public static int lastGattResult = 0;
	
	/**
	 * The zero time alone lets the first call through, since the elapsed time then exceeds 1500
	 * ms.
	 */
	private static int lastToastState = -2;
	private static long lastToastTime = 0L;
	
	private static int lastStatus = -2;
	private static long lastStatusTime = 0L;
	
	public static final UUID serviceUuid = UUID.fromString("0000F789-0000-1000-8000-00805f9b34fb");
	public static final UUID notifyCharUuid = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");
	public static final UUID writeCharUuid = UUID.fromString("0000FFF4-0000-1000-8000-00805f9b34fb");
	public static final UUID readCharUuid = UUID.fromString("0000ff13-0000-1000-8000-00805f9b34fb");
	public static final UUID notifyDescUuid = UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb");
	public static final UUID writeDescUuid = UUID.fromString("0000ff33-0000-1000-8000-00805f9b34fb");

	/**
	 * Pads single-digit values to two digits: 7 gives "07", and 12 gives "12".
	 */
	public static String formatTwoDigits(int value) {
		if (value < 10)
			return "0" + value;
		return String.valueOf(value);
	}

	/**
	 * Writes two uppercase hex digits per byte, high nibble first, so {0x3A, (byte) 0xC1} gives
	 * "3AC1". Masking with 0xF0 before the shift keeps a negative byte's sign bits out of the high
	 * digit.
	 */
	public static String toHexString(byte[] bytes) {
		char[] hexLetters = { 'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuffer buffer = new StringBuffer(2 * bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			// digits 0-9 are appended as numbers, 10-15 as letters
			if (((0xF0 & bytes[i]) >> 4) <= 9)
				buffer.append((byte) ((0xF0 & bytes[i]) >> 4));
			else
				buffer.append(hexLetters[(((0xF0 & bytes[i]) >> 4) - 10)]);
			if ((bytes[i] & 0xF) <= 9)
				buffer.append((byte) (bytes[i] & 0xF));
			else
				buffer.append(hexLetters[((bytes[i] & 0xF) - 10)]);
		}
		return buffer.toString();
	}

	/**
	 * Shows a toast for the current connectionState when the state changed since the last toast or
	 * 1500 ms have passed, and returns whether the state is above 1.
	 */
	public static boolean showConnectionToast(Context context, boolean showConnected) {
		if ((lastToastState != connectionState)
				|| (System.currentTimeMillis() - lastToastTime >= 1500L)) {
			// These are recorded even when showConnected suppresses the connected toast, so the
			// 1500 ms window still starts.
			lastToastState = LampUtils.connectionState;
			lastToastTime = System.currentTimeMillis();
			// States other than -1, 0, 1 and 10 show nothing, and state 10 shows a toast only when
			// showConnected is true.
			switch (LampUtils.connectionState) {
			case -1:
				Toast.makeText(context, context.getString(R.string.lamp_info_unconnect),
						Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(context, context.getString(R.string.lamp_info_disconnected),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, context.getString(R.string.lamp_info_connecting),
						Toast.LENGTH_SHORT).show();
				break;
			case 10:
				if (showConnected)
					Toast.makeText(context, context.getString(R.string.lamp_info_connected),
							Toast.LENGTH_SHORT).show();
				break;
			}
		}
		// Only states above 1, such as 10, make this return true.
		if (LampUtils.connectionState > 1)
			return true;
		return false;
	}
}
