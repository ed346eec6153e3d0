/*
 * Runs PermanentService.cleanLeftoverFiles on the thread made by ScanThreadStarter, reaching the
 * service through the starter.
 */
package com.alterel.service;

class ScanTask implements Runnable {

    final ScanThreadStarter starter;
    
    ScanTask(ScanThreadStarter s) {
        starter = s;
    }
    
    @Override
    public void run() {
        starter.service.cleanLeftoverFiles();
    }
}
