/*
 * Receiver of AlpnaView's letter events: selectSection on touch down, showSection while moving and
 * hideOverlay on release.
 */
package com.dalribex.music;

public interface SectionCallback {
	public void selectSection(String key);

	public void showSection(String key);

	public void hideOverlay();
}
