/*
 * Takes the next report delay from ActiveReportScheduler and passes it to scheduleTimer as
 * milliseconds when it is positive. Zero or a negative value schedules nothing, which ends the
 * reporting loop until reportActive is called again.
 */
package com.alterel.service;

import com.alterel.kinfoc.NextReportCallback;

class TimeCallback implements NextReportCallback {

    final PermanentService service;
    
    TimeCallback(PermanentService s) {
        service = s;
    }
    
    @Override
    public void onNextReport(long nextTime) {
        if (nextTime > 0)
            service.scheduleTimer(nextTime);
    }

}
