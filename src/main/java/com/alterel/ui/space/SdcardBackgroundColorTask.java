/*
 * Sets the activity's root background to one colour on the UI thread, as posted by
 * SdcardBackgroundColorListener.
 */
package com.alterel.ui.space;

class SdcardBackgroundColorTask implements Runnable {
    final SdcardBackgroundColorListener listener;

    final int color;

    SdcardBackgroundColorTask(SdcardBackgroundColorListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void run() {
        listener.activity.rootLayout.setBackgroundColor(color);
    }
}
