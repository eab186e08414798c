/*
 * Serializable pair of a color and a valid flag for one grid cell. An invalid block still has a
 * color for display, but the save check in CustomModeButtonListener skips it.
 */
package com.dalribex;

import java.io.Serializable;

public class ColorBlock implements Serializable{
	private boolean valid;
	private int color;
	public ColorBlock(boolean valid, int color){
		this.valid = valid;
		this.color = color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public boolean isValid() {
		return valid;
	}
	public int getColor() {
		return color;
	}
}
