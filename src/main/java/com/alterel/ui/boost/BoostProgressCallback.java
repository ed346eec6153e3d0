/*
 * Listener for the memory clean started by message 24. Text updates go to the memory item on the
 * UI thread, and completion sends message 4 to the main handler.
 */
package com.alterel.ui.boost;

class BoostProgressCallback implements BoostStatusListener {
    final BoostMainActivity activity;
    final BoostMainHandler handler;

    BoostProgressCallback(BoostMainHandler boostMainHandler, BoostMainActivity boostMainActivity) {
        this.handler = boostMainHandler;
        this.activity = boostMainActivity;
    }

    @Override
    public void onText(String content) {
        this.activity.runOnUiThread(new BoostProgressTextRunnable(this, content));
    }

    @Override
    public void onDone() {
        this.handler.sendEmptyMessage(4);
    }
}
