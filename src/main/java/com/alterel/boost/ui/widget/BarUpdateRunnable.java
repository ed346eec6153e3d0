/*
 * Runnable posted by BatteryProgressBar.setProgress so updateImageWidth runs later on the view's
 * UI thread.
 */
package com.alterel.boost.ui.widget;

final class BarUpdateRunnable implements Runnable {

    final BatteryProgressBar bar;

    BarUpdateRunnable(BatteryProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.updateImageWidth();
    }
}
