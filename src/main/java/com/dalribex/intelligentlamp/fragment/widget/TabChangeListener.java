package com.dalribex.intelligentlamp.fragment.widget;

/**
 * Receives the selected button's tag as a string, or null when there is none.
 */
public interface TabChangeListener {
	/**
	 * Called when the tab changes.
	 * 
	 * @param tabName The tag of the currently selected tab, or null if it has none.
	 */
	void onTabChanged(String tabName);
}
