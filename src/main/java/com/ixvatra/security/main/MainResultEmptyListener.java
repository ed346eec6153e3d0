package com.ixvatra.security.main;

import com.alterel.ui.widget.OnEmptyListener;

class MainResultEmptyListener implements OnEmptyListener {
    final MainResultFragment fragment;

    MainResultEmptyListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmpty() {
    }
}
