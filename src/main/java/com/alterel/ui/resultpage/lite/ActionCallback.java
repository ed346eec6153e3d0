/*
 * Single-method callback; ResultViewCallback implements it to report stats and play ResultView's
 * enter animation.
 */
package com.alterel.ui.resultpage.lite;

public interface ActionCallback {
    public void onAction();
}
