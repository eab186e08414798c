package com.dalribex.intelligentlamp.base;

import com.dalribex.intelligentlamp.lamp.LampUtils;

public class Command {
	public int code;
	public String name;
	public byte[] payload;

	public Command(int paramInt, String paramString, byte[] paramArrayOfByte) {
		this.code = paramInt;
		this.name = paramString;
		this.payload = paramArrayOfByte;
	}

	/**
	 * Code 3, name "on" and payload {0x01} give "3 on 01". A null payload throws.
	 */
	public String toString() {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(this.code).append(" ").append(this.name).append(" ")
				.append(LampUtils.toHexString(this.payload));
		return localStringBuilder.toString();
	}
}
