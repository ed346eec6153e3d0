/*
 * Posted on the background handler one second after startup to run PermanentService.checkAndRun.
 */
package com.alterel.service;

class DelayedCheckTask implements Runnable {
    
    final PermanentService service;
    
    DelayedCheckTask(PermanentService s) {
        service = s;
    }
    	                
    @Override
    public void run() {
        service.checkAndRun();
    }

}
