/*
 * Throttles report requests using static counters shared by every caller. A configured value of -1
 * blocks all reports. Mode 1 allows at most 4 per window, at least 1,200,000 ms (20 minutes)
 * apart. Mode 2 allows at most 4, at least 10,800,000 ms (3 hours) apart. A window starts at the
 * first call and resets both counts once more than 86,400,000 ms (24 hours) have passed.
 * triggerReport posts a ReportTask2 to the BackgroundThread handler.
 */
package com.alterel.util;

import com.alterel.ui.process.PowerCloudConfig;
import com.alterel.watcher.BackgroundThread;

public class ReportRateLimiter {
    private static int shortCount = 0;
    private static int longCount = 0;
    private static long lastShortTime = 0;
    private static long lastLongTime = 0;
    private static long dayStartTime = 0;
    private static int threshold = 100;

    public static void triggerReport() {
        BackgroundThread.getHandler().post(new ReportTask2());
    }

    public static boolean allowReport(int mode) {
        // Only -1 is checked here; any other value leaves the decision to the limits below.
        threshold = PowerCloudConfig.getSceneWatcherSwitcher(1);
        if (threshold == -1) {
            return false;
        }
        boolean allow = false;
        if (0 == dayStartTime) {
            dayStartTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - dayStartTime > 86400000) {
            dayStartTime = System.currentTimeMillis();
            shortCount = 0;
            longCount = 0;
        }
        if (1 == mode) {
            // lastShortTime starts at 0, so the first mode 1 call always passes the gap test. Any
            // mode other than 1 or 2 is refused.
            if (shortCount < 4 && System.currentTimeMillis() - lastShortTime > 1200000) {
                lastShortTime = System.currentTimeMillis();
                shortCount++;
                allow = true;
            }
        } else if (2 == mode && longCount < 4 && System.currentTimeMillis() - lastLongTime > 10800000) {
            lastLongTime = System.currentTimeMillis();
            longCount++;
            allow = true;
        }
        return allow;
    }
}
