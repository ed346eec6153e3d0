/*
 * Adds one scan result row to the activity's item list on the UI thread. The list is only redrawn
 * later, when ScanFinishedTask notifies the adapter.
 */
package com.alterel.ui.space;

class ScanItemAddTask implements Runnable {
    final SdcardScanEventListener listener;
    final String name;
    final String value;
    final boolean important;

    ScanItemAddTask(SdcardScanEventListener listener, String name, String value, boolean important) {
        this.listener = listener;
        this.name = name;
        this.value = value;
        this.important = important;
    }

    @Override
    public void run() {
        // The item works out its own label and sort order from the key at construction, so it must
        // be built with the raw key.
        listener.activity.items.add(new SdcardInfoItem(listener.activity, name, value, important));
    }
}
