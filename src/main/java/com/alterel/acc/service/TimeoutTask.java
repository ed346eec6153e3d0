/*
 * Fires stopWaitTime after being posted; if the service is still running, it ends the current step
 * with -2 (timeout).
 */
package com.alterel.acc.service;

class TimeoutTask implements Runnable {

    final AccessibilityKillService service;

    TimeoutTask(AccessibilityKillService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (this.service.running) {
            AccessibilityKillService.callFinishStep(this.service, -2);
        }
    }
}
