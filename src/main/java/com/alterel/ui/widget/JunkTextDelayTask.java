package com.alterel.ui.widget;

/**
 * Runs half a second after the junk item shows its final text: plays the complete animation.
 */
class JunkTextDelayTask implements Runnable {
    final MainJunkItemLayout layout;

    JunkTextDelayTask(MainJunkItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.playCompleteAnimation();
    }
}
