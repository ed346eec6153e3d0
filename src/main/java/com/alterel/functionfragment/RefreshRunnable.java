package com.alterel.functionfragment;

/**
 * Wraps startCleanAnimation so the call can be posted to run later.
 */
class RefreshRunnable implements Runnable {

    final JunkStandardFragment this$;

    RefreshRunnable(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void run() {
        this$.startCleanAnimation();
    }

}
