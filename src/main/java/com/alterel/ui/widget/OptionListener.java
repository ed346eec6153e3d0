package com.alterel.ui.widget;

/**
 * Told by MainResultTitleLayout when its share title is clicked.
 */
public interface OptionListener {
    void onShareClicked();
}
