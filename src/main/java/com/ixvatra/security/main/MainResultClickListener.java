/*
 * Click handler tied to a result fragment; its onClick body is empty, so clicks routed to it do
 * nothing.
 */
package com.ixvatra.security.main;

import android.view.View;

class MainResultClickListener implements View.OnClickListener {
    final MainResultFragment fragment;

    MainResultClickListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
    }
}
