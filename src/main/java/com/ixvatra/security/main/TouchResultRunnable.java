/*
 * Deferred action from MainResultTouchListener. If the press was inside the share area, it calls
 * the result fragment's startBoost with 2; otherwise it does nothing.
 */
package com.ixvatra.security.main;

class TouchResultRunnable implements Runnable {
    final MainResultTouchListener owner;
    final boolean showing;

    TouchResultRunnable(MainResultTouchListener owner, boolean showing) {
        this.owner = owner;
        this.showing = showing;
    }

    @Override
    public void run() {
        if (this.showing) {
            this.owner.fragment.startBoost(2);
        }
    }
}
