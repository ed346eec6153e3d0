/*
 * Delayed recheck that ScreenUnlockThread posts when the keyguard was still up. If input is no
 * longer restricted when it runs, it records the screen as unlocked in settings. If the device is
 * still locked it does nothing and does not reschedule itself.
 */
package com.drarivik.cleaner.receiver;

import android.app.KeyguardManager;

import com.alterel.prefs.AppSettings;

class KeyguardCheckTask implements Runnable {

    final ScreenUnlockThread owner;
    final KeyguardManager keyguardManager;
    
    KeyguardCheckTask(final ScreenUnlockThread owner, final KeyguardManager keyguardManager) {
        
        this.owner = owner;
        this.keyguardManager = keyguardManager;
    }

    @Override
    public void run() {

        if(null != this.keyguardManager
                && !keyguardManager.inKeyguardRestrictedInputMode()) {
            AppSettings.getInstance(owner.context).setScreenUnlock(true);
        }     
    }
}
