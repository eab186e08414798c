/*
 * Serializable value for one custom mode: a name, a valid flag, a list of ColorBlock cells, and
 * fashion and speed ints. It travels in Bundles between the mode list and the editor, and
 * LampSettings stores each field under its own preference key. getColorBlocks returns the held
 * list reference, so a caller that changes a block changes this mode.
 */
package com.dalribex;

import java.io.Serializable;
import java.util.LinkedList;

public class CustomMode implements Serializable{
	private static final long serialVersionUID = 1L;
	private String name;
    private boolean valid;
    private LinkedList colorBlocks;
    private int fashion;
    private int speed;

	public CustomMode(){
	}
	public CustomMode(String name, boolean valid, LinkedList colorBlocks, int fashion, int speed){
        this.name = name;
        this.valid = valid;
        this.colorBlocks = colorBlocks;
        this.fashion = fashion;
        this.speed = speed;
	}
	public String getName() {
		return name;
	}
	public void setFashion(int fashion) {
		this.fashion = fashion;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public boolean isValid() {
		return valid;
	}
	public LinkedList getColorBlocks() {
		return colorBlocks;
	}
	public int getFashion() {
		return fashion;
	}
	public int getSpeed() {
		return speed;
	}
	
}
