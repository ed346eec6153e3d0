/*
 * Reports once every four hours that low-battery mode is still on. Each run checks that the mode
 * is open and that the stored start time still equals the one captured at scheduling. If so, it
 * reports action 2 with that time in seconds and schedules a new task for another 14,400,000 ms.
 * Once the mode is off or the start time differs, the chain ends.
 */
package com.alterel.boost.lowbattery;

import android.util.Log;

import com.alterel.prefs.AppSettings;
import com.alterel.report.boost.BoostStatReportAction;

import java.util.TimerTask;

class ModeTimerTask extends TimerTask {
    final LowBatteryPermanentNotification owner;
    private long startTime;

    ModeTimerTask(LowBatteryPermanentNotification owner, long startTime) {
        super();
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        Log.d("rsz", "\n--mTimerTask.run :------mStartTime= " + startTime +", currentModeStartTime= "+ AppSettings.getInstance(owner.context).getLastAsusLowBatteryModeStartTime());
        if (AppSettings.getInstance(owner.context)
                .isLowBatteryModelAsusOpened()
                && startTime == AppSettings.getInstance(owner.context).getLastAsusLowBatteryModeStartTime()) {
            new BoostStatReportAction().setAction(2).setTime(AppSettings.getInstance(owner.context).getLastAsusLowBatteryModeStartTime() / 1000L).report();
            try {
                // A new instance is needed because a TimerTask can be scheduled only once; the
                // Timer throws IllegalStateException if it is scheduled again.
                owner.timer.schedule(new ModeTimerTask(owner, startTime), 4 * 60 * 60 * 1000);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
