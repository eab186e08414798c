/*
 * A birthday entry plus the SlideView row it is currently shown in.
 */
package com.dalribex.intelligentlamp.base;

public class SlideItem extends BirthdayInfo {

	private static final long serialVersionUID = 8403949902300267795L;
	public SlideView slideView;
}
