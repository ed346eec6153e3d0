package com.alterel.functionfragment;

/**
 * Shows the page's tips a moment after scrolling stopped, unless the list moved again since.
 */
class TipRunnable implements Runnable {
    final JunkStandardFragment this$;

    TipRunnable(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - this$.lastScrollTime >= 500 && !this$.cleaning && this$.isAdded()) {
            this$.headerDrawView.setTipsVisibly(true);
        }
    }
}
