/*
 * Task that, when run, removes entry 1 from the shared CacheManager singleton.
 */
package com.alterel.ui.process;

import com.alterel.boost.boostengine.cache.CacheManager;

class CacheClearRunnable implements Runnable {
    final ProcessManagerActivity activity;

    CacheClearRunnable(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CacheManager.getInstance().removeEntry(1);
    }
}
