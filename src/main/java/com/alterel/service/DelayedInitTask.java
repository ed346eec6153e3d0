/*
 * Deferred start-up work: it starts the Infoc manager, reports the service active, then clears
 * delay_init_needed so that later service starts run it without the 60-second wait.
 */
package com.alterel.service;

import com.alterel.kinfoc.InfocManager;
import com.alterel.prefs.AppSettings;

class DelayedInitTask implements Runnable {
    
    final PermanentService service;
    
    DelayedInitTask(PermanentService s) {
        service = s;
    }
    	                
    @Override
    public void run() {
        InfocManager.getInstance().start();
        service.reportActive();
        AppSettings.getInstance(service.getApplicationContext()).putBoolean("delay_init_needed", false);
        
    }

}
