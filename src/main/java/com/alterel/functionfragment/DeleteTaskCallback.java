package com.alterel.functionfragment;

import com.alterel.boost.boostengine.clean.CleanListener;
import com.drarivik.cleaner.bean.JunkInfoBase;

/**
 * Follows the clean of one row: adds what was deleted to the cleaned total, and when every task
 * has finished removes the row (message 17) and refreshes the list.
 */
class DeleteTaskCallback implements CleanListener {
    final JunkStandardFragment this$;
    final JunkItemHolder item;
    private final int taskCount;
    private int finished = 0;
    private long cleaned = 0;

    DeleteTaskCallback(JunkStandardFragment delegate, JunkItemHolder item, int taskCount) {
        this$ = delegate;
        this.item = item;
        this.taskCount = taskCount;
        if (taskCount == 0) {
            finish();
        }
    }

    @Override
    public void onTaskFinished(int type) {
        boolean all;
        synchronized (this) {
            all = ++finished == taskCount;
        }
        if (all) {
            finish();
        }
    }

    @Override
    public void onTaskProgress(int type, Object result) {
        if (result instanceof JunkInfoBase) {
            synchronized (this) {
                cleaned += ((JunkInfoBase) result).getSize();
            }
        }
    }

    @Override
    public void onTaskError(int type, Object result) {
        this$.handler.sendMessage(this$.handler.obtainMessage(13, 0, 0, null));
    }

    private void finish() {
        final long size = cleaned > 0 ? cleaned : item.getTotalSize();
        this$.handler.post(new Runnable() {
            @Override
            public void run() {
                this$.cleanedTotal += size;
            }
        });
        this$.handler.sendMessage(this$.handler.obtainMessage(17, this$.deleteGroupPos, this$.deleteChildPos,
                Long.valueOf(item.getTotalSize())));
        this$.sendRefreshMessage();
    }
}
