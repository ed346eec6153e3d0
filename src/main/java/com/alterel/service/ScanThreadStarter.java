/*
 * Posted to the main handler 30 s after startup, it starts a new thread for ScanTask so file
 * deletion runs off the main thread.
 */
package com.alterel.service;

class ScanThreadStarter implements Runnable {
    
    final PermanentService service;
    
    ScanThreadStarter(PermanentService s) {
        service = s;
    }

    @Override
    public void run() {
        new Thread(new ScanTask(this)).start();
    }

}
