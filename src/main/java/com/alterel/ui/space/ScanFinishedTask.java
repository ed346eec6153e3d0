/*
 * Finishes a scan on the UI thread in a fixed order: set the status header, sort and redraw the
 * rows, then play the fade from the scan view to the results.
 */
package com.alterel.ui.space;

class ScanFinishedTask implements Runnable {
    final SdcardScanEventListener listener;

    ScanFinishedTask(SdcardScanEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.updateResultUi();
        // The sort runs before notifyDataSetChanged so the first redraw already shows rows ordered
        // by getEmmcOrder.
        listener.activity.adapter.sortItems();
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.playScanTransition();
    }
}
