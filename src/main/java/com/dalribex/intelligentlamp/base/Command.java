/*
 * Holds one lamp command as a numeric code, a name and raw payload bytes. toString gives "3 on
 * 01FF" for code 3, name "on" and payload {0x01, 0xFF}.
 */
package com.dalribex.intelligentlamp.base;

import com.dalribex.intelligentlamp.lamp.LampUtils;

public class Command {
	public int code;
	public String name;
	public byte[] payload;

	public Command(int code, String name, byte[] payload) {
		this.code = code;
		this.name = name;
		this.payload = payload;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.code).append(" ").append(this.name).append(" ")
				.append(LampUtils.toHexString(this.payload));
		return builder.toString();
	}
}
