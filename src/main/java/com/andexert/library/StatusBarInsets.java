/*
 * An immutable pair of pixel paddings, made by StatusBarConfig.build(). The package-private
 * constructor means code in other packages cannot create one itself.
 */
package com.andexert.library;

/** Paddings, in pixels, that keep a title bar clear of a translucent status bar. */
public class StatusBarInsets {
    private final int topInset;
    private final int bottomInset;

    StatusBarInsets(int topInset, int bottomInset) {
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }

    public int getTopInset() {
        return topInset;
    }

    public int getBottomInset() {
        return bottomInset;
    }
}
