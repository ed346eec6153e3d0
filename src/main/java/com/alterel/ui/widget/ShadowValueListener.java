package com.alterel.ui.widget;

/**
 * Told each time the figure a ShadowSizeView shows changes.
 */
public interface ShadowValueListener {
    void onValueChanged(long value);
}
