/*
 * Runs a check type that PermanentService.onStartCommand had no dedicated branch for, on its own
 * thread. Type PUSHSOMETHING sends the long-unused notification, CACHE shows the junk push, and
 * any other value, such as 5 or 0, ends without doing anything.
 */
package com.alterel.service;

import com.alterel.push.JunkPushScheduler;
import com.alterel.push.LongUnusedPushNotifier;
import com.ixvatra.security.MoSecurityApplication;

class CheckTypeThread extends Thread {

    final PermanentService service;
    final int checkType;
    
    CheckTypeThread(PermanentService s, int tp) {
        service = s;
        checkType = tp;
    }
    
    @Override
    public void run() {
        if (checkType == eCheckType.CHECKTYPE_PUSHSOMETHING) {
            LongUnusedPushNotifier.notifyLongUnused(MoSecurityApplication
                    .getInstance().getApplicationContext());

        } else if (checkType == eCheckType.CHECKTYPE_CACHE) {
            new JunkPushScheduler().showJunkPush();
        }
    }
}
