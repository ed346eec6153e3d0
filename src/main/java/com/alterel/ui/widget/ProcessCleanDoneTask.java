package com.alterel.ui.widget;

/**
 * Runs after the queued clean texts: shows the process item's result text and plays its complete
 * animation.
 */
class ProcessCleanDoneTask implements Runnable {
    final MainProcessItemLayout layout;

    ProcessCleanDoneTask(MainProcessItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setCleanedState(false);
        layout.playCompleteAnimation();
    }
}
