/*
 * When the crown animation finishes, tells the result fragment to animate its footer in, so the
 * two animations run one after the other.
 */
package com.ixvatra.security.main;

import com.alterel.ui.widget.OnCrownAnimFinishListener;

class MainResultRefreshListener implements OnCrownAnimFinishListener {
    final MainResultFragment fragment;

    MainResultRefreshListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCrownAnimEnd() {
        this.fragment.animateFooterIn();
    }
}
