package com.alterel.ui.space;

/**
 * Shows the used share of the storage in the percent ring.
 */
class SpaceStatusRefresher implements Runnable {
    final SaveSpaceActivity activity;
    final long used;
    final long total;

    SpaceStatusRefresher(SaveSpaceActivity activity, long used, long total) {
        this.activity = activity;
        this.used = used;
        this.total = total;
    }

    @Override
    public void run() {
        if (total > 0 && activity.spacePercentView != null) {
            activity.spacePercentView.setPercent((int) (used * 100 / total));
        }
    }
}
