/*
 * Runs on the background handler 60 s after startup. It stores the ProcessMemoryManager singleton
 * in the service's watcher field before starting it, so onDestroy can later stop it.
 */
package com.alterel.service;

import com.alterel.watcher.ProcessMemoryManager;

class WatcherStarter implements Runnable {
    
    final PermanentService service;
    
    WatcherStarter(PermanentService s) {
        this.service = s;
    }

    @Override
    public void run() {
        service.watcher = ProcessMemoryManager.getInstance();
    
        service.watcher.startWatch();
    }
}
