/*
 * Click handler that calls startBoost with 2, the same argument TouchResultRunnable passes after a
 * press in the header's share area.
 */
package com.ixvatra.security.main;

import android.view.View;

class MainResultTabClickListener2 implements View.OnClickListener {
    final MainResultFragment fragment;

    MainResultTabClickListener2(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.startBoost(2);
    }
}
