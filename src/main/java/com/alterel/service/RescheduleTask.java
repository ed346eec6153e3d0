/*
 * TimerTask armed by PermanentService.scheduleTimer. When it fires it reports the service active
 * again, which leads to the next scheduling.
 */
package com.alterel.service;

import java.util.TimerTask;

class RescheduleTask extends TimerTask {

    final PermanentService service;

    RescheduleTask(PermanentService s) {
        service = s;
    }

    @Override
    public void run() {
        service.reportActive();
    }
}
