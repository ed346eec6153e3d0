package com.alterel.ui.widget;

/**
 * Shows one step of the process clean while the item still cleans.
 */
class ProcessCleanTextTask implements Runnable {
    final MainProcessItemLayout layout;
    final String text;

    ProcessCleanTextTask(MainProcessItemLayout layout, String text) {
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void run() {
        if (layout.stat == BaseMainItemLayout.STAT.CLEANING) {
            layout.setLeftContent(text, false);
        }
    }
}
