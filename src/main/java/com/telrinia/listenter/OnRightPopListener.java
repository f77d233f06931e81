/*
 * Single callback asking the implementer to show its right-side popup.
 */
package com.telrinia.listenter;

public interface OnRightPopListener {
    public void showRightPop();
}
