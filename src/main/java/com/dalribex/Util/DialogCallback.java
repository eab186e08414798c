/*
 * Row callback for DialogBuilder; which is 0 for the first row added.
 */
package com.dalribex.Util;

/**
 * Called when a DialogBuilder item row is tapped, with the row's index.
 */
public interface DialogCallback {
    void onConfirm(int which);
}
