/*
 * Each constant holds an opaque ARGB int that addItem uses as the row's text colour.
 */
package com.dalribex.Util;

/**
 * Text colours of DialogBuilder's item rows.
 */
public enum DialogColor {
    Red(0xFFFD4A2E);

    final int color;

    DialogColor(int color) {
        this.color = color;
    }
}
