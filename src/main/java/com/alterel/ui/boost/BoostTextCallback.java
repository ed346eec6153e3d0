/*
 * Listener for the CPU clean started by message 25. Text updates go to the CPU item on the UI
 * thread, and completion sends message 5 to the main handler.
 */
package com.alterel.ui.boost;

class BoostTextCallback implements BoostStatusListener {
    final BoostMainActivity activity;
    final BoostMainHandler handler;

    BoostTextCallback(BoostMainHandler boostMainHandler, BoostMainActivity boostMainActivity) {
        this.handler = boostMainHandler;
        this.activity = boostMainActivity;
    }

    @Override
    public void onText(String content) {
        this.activity.runOnUiThread(new BoostTextRunnable(this, content));
    }

    @Override
    public void onDone() {
        this.handler.sendEmptyMessage(5);
    }
}
