package com.ixvatra.security.monitor;

import com.alterel.bitmapcache.CacheCleaner;

/**
 * Frees the bitmap cache that the closed screens left behind.
 */
class ActionTask implements Runnable {
    final DelayedActionListener listener;

    ActionTask(final DelayedActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CacheCleaner.getInstance().release();
    }
}
