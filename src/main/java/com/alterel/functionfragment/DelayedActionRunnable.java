/*
 * Runnable that calls the fragment's dismissPopup, so a popup dismissal can be posted as a task.
 */
package com.alterel.functionfragment;

class DelayedActionRunnable implements Runnable {

    final JunkStandardFragment this$;
    DelayedActionRunnable(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void run() {
        this$.dismissPopup();
    }

}
