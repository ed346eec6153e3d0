package com.alterel.ui.widget;

/**
 * Shows one step of the process scan ("checking memory", "checking CPU"...) while the item still
 * scans.
 */
class ProcessScanTextTask implements Runnable {
    final MainProcessItemLayout layout;
    final String text;

    ProcessScanTextTask(MainProcessItemLayout layout, String text) {
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void run() {
        if (layout.stat == BaseMainItemLayout.STAT.SCANNING) {
            layout.setLeftContent(text, false);
        }
    }
}
