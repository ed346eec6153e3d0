/*
 * Click handler that calls the result fragment's startBoost with argument 1, whichever view was
 * clicked.
 */
package com.ixvatra.security.main;

import android.view.View;

class MainResultTabClickListener implements View.OnClickListener {
    final MainResultFragment fragment;

    MainResultTabClickListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.startBoost(1);
    }
}
