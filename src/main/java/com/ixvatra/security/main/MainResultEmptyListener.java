/*
 * Option listener for the result fragment; its share callback is empty, so a share click through
 * it does nothing.
 */
package com.ixvatra.security.main;

import com.alterel.ui.widget.OptionListener;

class MainResultEmptyListener implements OptionListener {
    final MainResultFragment fragment;

    MainResultEmptyListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareClicked() {
    }
}
