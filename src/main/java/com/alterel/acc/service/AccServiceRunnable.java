/*
 * Runnable that calls abortCurrent on the AccServiceImpl it was given, so an abort can be posted.
 */
package com.alterel.acc.service;

class AccServiceRunnable implements Runnable {

    final AccServiceImpl service;

    AccServiceRunnable(AccServiceImpl service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.abortCurrent();
    }
}
