/*
 * Delayed callback that opens the owner activity's space dialog. An index of 35 gives a dialog
 * argument of 65.
 */
package com.ixvatra.security.main;

class MainAdDelayRunnable implements Runnable {
    final MainAdListener owner;
    final int index;

    MainAdDelayRunnable(MainAdListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        // Passes the remaining share of 100
        this.owner.activity.showSpaceDialog(100 - this.index);
    }
}
