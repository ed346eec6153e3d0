/*
 * Checks storage on each timer run. Once StorageSpaceChecker.checkStorage returns true, it stops
 * its StorageMonitor's timer so no further runs happen.
 */
package com.alterel.funcrecommend;

import com.alterel.storage.StorageSpaceChecker;

import java.util.TimerTask;

class StorageMonitorTask extends TimerTask {
    final StorageMonitor owner;

    StorageMonitorTask(StorageMonitor storageMonitor) {
        this.owner = storageMonitor;
    }

    public void run() {
        if (StorageSpaceChecker.checkStorage()) {
            this.owner.stop();
        }
    }
}
