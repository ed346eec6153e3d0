package com.alterel.functionfragment;

import com.alterel.boost.boostengine.clean.CleanListener;

/**
 * Follows the full clean: each cleaned item goes to the handler (message 16); when every task
 * has finished the clean ends (message 18), and an error ends the clean-done wait (13).
 */
class CleanTaskCallback implements CleanListener {
    final JunkStandardFragment this$;
    private final int taskCount;
    private int finished = 0;

    CleanTaskCallback(JunkStandardFragment delegate, int taskCount) {
        this$ = delegate;
        this.taskCount = taskCount;
        if (taskCount == 0) {
            this$.sendRefreshMessage();
        }
    }

    @Override
    public void onTaskFinished(int type) {
        boolean all;
        synchronized (this) {
            all = ++finished == taskCount;
        }
        if (all) {
            this$.handler.sendEmptyMessage(13);
            this$.sendRefreshMessage();
        }
    }

    @Override
    public void onTaskProgress(int type, Object result) {
        this$.handler.sendMessage(this$.handler.obtainMessage(16, 0, 0, result));
    }

    @Override
    public void onTaskError(int type, Object result) {
        this$.handler.sendMessage(this$.handler.obtainMessage(13, 0, 0, null));
    }
}
