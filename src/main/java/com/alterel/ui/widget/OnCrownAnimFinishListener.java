package com.alterel.ui.widget;

/**
 * Told by MainResultTitleLayout when the crown animation of the result title has ended.
 */
public interface OnCrownAnimFinishListener {
    void onCrownAnimEnd();
}
