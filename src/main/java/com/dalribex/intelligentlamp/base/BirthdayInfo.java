/*
 * A serializable bean whose getter names differ from the fields they read: getDate returns time,
 * getRemainDay returns remain, and getRemainType returns tip. Every field starts null. music has
 * no setter, so it stays null unless an instance is restored by deserialization.
 */
package com.dalribex.intelligentlamp.base;

import java.io.Serializable;

/**
 * One birthday as the list shows it: its slot number as id, name, date and time, days left and
 * their wording, and music.
 */
public class BirthdayInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String time;
	private String remain;
	private String tip;
	private String music;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRemainDay() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public String getRemainType() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getMusic() {
		return music;
	}
}
