package com.alterel.process.abnormaldetection;

import com.alterel.autostarts.core.FreqStartDatabase;

/**
 * Runs the periodic ranking refresh on the scheduler's handler thread.
 */
class NotifyPostTask implements Runnable {

    final NotifyTask task;

    NotifyPostTask(NotifyTask notifyTask) {
        this.task = notifyTask;
    }

    /**
     * Runs on the scheduler's HandlerThread. The ranking window is set before refreshRanking so
     * that the refresh uses it.
     */
    @Override
    public void run() {
        // Use double the range milliseconds value
        FreqStartDatabase.getInstance().setRankingWindow(AbnormalRankingHelper.getStatisticsPeriodMillis() * 2);
        AbnormalRankingHelper.checkAndNotifyRanking();
    }

}
