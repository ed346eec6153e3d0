package com.alterel.ui.process;

import com.alterel.func.process.ProcessCacheManager;

/**
 * Posted task that clears the shared process cache. It does not use the activity it holds.
 */
class CacheClearRunnable implements Runnable {
    final ProcessManagerActivity activity;

    CacheClearRunnable(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProcessCacheManager.getInstance().clearCache();
    }
}
