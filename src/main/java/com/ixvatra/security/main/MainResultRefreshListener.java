package com.ixvatra.security.main;

import com.alterel.ui.widget.OnRefreshListener;

class MainResultRefreshListener implements OnRefreshListener {
    final MainResultFragment fragment;

    MainResultRefreshListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh only animates the footer in.
        this.fragment.animateFooterIn();
    }
}
