/*
 * Click handler that asks the fragment's main activity to hide the result fragment, whichever view
 * was clicked.
 */
package com.ixvatra.security.main;

import android.view.View;

class MainResultActionClickListener implements View.OnClickListener {
    final MainResultFragment fragment;

    MainResultActionClickListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.mainActivity.hideResultFragment();
    }
}
