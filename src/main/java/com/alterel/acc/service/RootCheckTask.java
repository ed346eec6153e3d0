/*
 * Delayed retry from handleAlertButton: while the service is still in state 2, it runs the
 * OK-button search again on the active window's root.
 */
package com.alterel.acc.service;

class RootCheckTask implements Runnable {

    final AccessibilityKillService service;

    RootCheckTask(AccessibilityKillService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (2 == this.service.state) {
            AccessibilityKillService.callHandleAlertButton(this.service, this.service.getRootInActiveWindow());
        }
    }
}
