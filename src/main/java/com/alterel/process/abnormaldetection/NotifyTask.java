package com.alterel.process.abnormaldetection;

import java.util.TimerTask;

/**
 * Task that wraps {@link NotifyPostTask} working as
 * the operation that will be handled by timer.
 */
class NotifyTask extends TimerTask {

    final RankingNotifyScheduler owner;

    NotifyTask(RankingNotifyScheduler scheduler) {
        this.owner = scheduler;
    }

    @Override
    public void run() {
        // Locking the scheduler keeps started and handler consistent with start(). The actual work
        // runs on the handler thread, not the timer thread.
        synchronized (owner) {
            if (owner.started) {
                owner.handler.post(new NotifyPostTask(this));
            }
        }
    }

}
