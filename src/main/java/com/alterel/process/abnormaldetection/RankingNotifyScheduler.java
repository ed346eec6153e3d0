package com.alterel.process.abnormaldetection;

import android.os.Handler;
import android.os.HandlerThread;

import com.alterel.cloudconfig.CloudConfig;
import com.ixvatra.security.ErrorReporter;

import java.util.Calendar;
import java.util.Timer;

/**
 * The scheduler which will work with timer and handler
 * to post periodic ranking notifications.
 */
public final class RankingNotifyScheduler {

    /**
     * Guarded by this object's monitor. NotifyTask reads it under the same lock before it posts to
     * handler.
     */
    boolean started;
    private HandlerThread thread;
    Handler handler;
    private Timer timer;

    /**
     * Create and start scheduling thread if need.
     */
    public synchronized void start() {
        // A second call keeps the existing thread and handler and does nothing else.
        if (!started) {
            thread = new HandlerThread("RankingHelper - NotifyTask");
            thread.start();
            handler = new Handler(thread.getLooper());
            started = true;
        }
    }
    /**
     * Initialize and start timer to post ranking
     * notification periodically.
     */
    public synchronized void schedule() {
        // Does nothing until start() has created the handler that NotifyTask posts to.
        if (started) {
            long delay = computeDelayMillis();
            if (delay >= 0) {
                // Cancel any earlier timer so that repeated calls leave only one periodic task
                // running.
                if (null != timer) {
                    timer.cancel();
                    timer = null;
                }

                try {
                    Timer localTimer = new Timer();
                    timer = localTimer;
                    // Timer.schedule throws IllegalArgumentException for a non-positive period.
                    // That is reported here instead of being passed to the caller.
                    timer.schedule(new NotifyTask(this),
                            delay, AbnormalRankingHelper.getStatisticsPeriodMillis());
                } catch (IllegalArgumentException e) {
                    ErrorReporter.getInstance().report(e, false);
                }
            }
        }
    }
    /**
     * Compute delay milliseconds for schedule.
     */
    private long computeDelayMillis() {
        // Expected notify time moment (20:30 unless configured otherwise)
        int hour = CloudConfig.getInt("process_settings",
                "abnormal_ranking_notify_time_hour", -1);
        int minute = CloudConfig.getInt("process_settings",
                "abnormal_ranking_notify_time_minute", -1);
        // A missing value (-1) or an out-of-range value falls back to 20:30.
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
            hour = 20;
            minute = 30;
        }
        // Only hour and minute are replaced. Seconds and milliseconds keep their current values.
        Calendar cal = Calendar.getInstance();
        // Set notification time
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        // For example, at 21:00 with a 20:30 target the delay is -30 minutes, which becomes 23.5
        // hours (84,600,000 ms).
        long delay = cal.getTimeInMillis() - System.currentTimeMillis();
        if (delay < 0) {
            // Move to next day when the moment has passed.
            delay += 24 * 60 * 60 * 1000;
        }
        return delay;
    }

}
