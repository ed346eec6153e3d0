/*
 * Worker thread started on unlocked screen-on and on user-present to do unlock follow-up work off
 * the main thread. It reports push-gate and unlock events and re-enables the watcher. It runs CPU
 * and power checks only in the user-present state, and marks the screen unlocked either now or
 * after a one-second keyguard recheck. In the service process it also consumes the RAM amount
 * freed while the screen was off and schedules a toast for it.
 */
package com.drarivik.cleaner.receiver;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;

import com.alterel.boost.sceneengine.PowerLowAppMonitor;
import com.alterel.boost.sceneengine.PowerSceneMonitor;
import com.alterel.boost.sceneengine.report.ScreenKeepOnMonitor;
import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;
import com.alterel.push.PushTimeGate;
import com.alterel.ui.process.AbnormalCpuNotifier;
import com.alterel.watcher.BackgroundThread;
import com.alterel.watcher.WatcherServiceManager;
import com.ixvatra.security.AppRuntime;

class ScreenUnlockThread extends Thread {
	
	final ScreenUnlockReceiver receiver;
	Context context = null;
	
	ScreenUnlockThread(final ScreenUnlockReceiver receiver, Context context){
		
		this.receiver = receiver;
		this.context = context;
	}

	@Override
    public void run() {
        int cleanMemory = 0;
        // At most one of reports 2 and 3 is sent, and the daily push check takes precedence.
        if(PushTimeGate.isDailyPushAllowed()) {
            SizeFormatter.report(context, 2);
        } else if (PushTimeGate.isLongUnusedDue()) {
            SizeFormatter.report(context, 3);
        }
        
        // Report 11 is sent on every run, whichever gate applied.
        SizeFormatter.report(context, 11);
        
        WatcherServiceManager.getInstance().enableWatch();

        
        // The state is read when the thread runs, not when it was started, so these checks depend
        // on the latest screen event.
        if (ScreenState.getInstance().getState() == ScreenState.STATE_USER_PRESENT) {
            AbnormalCpuNotifier.checkCpuAbnormal(context);
            if (AppRuntime.isServiceProcess()) {
                PowerLowAppMonitor.getInstance().scheduleScan();
                PowerSceneMonitor.getInstance().onBatteryTick();
                ScreenKeepOnMonitor.getInstance().startWatch();
            }
        }
        
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if(!keyguardManager.inKeyguardRestrictedInputMode()) {
            AppSettings.getInstance(context).setScreenUnlock(true);
        } else {
            // A locked screen is checked once more after 1000 ms on the background handler.
            // KeyguardCheckTask sets the flag only if the lock is gone by then.
            BackgroundThread.getHandler().postDelayed(new KeyguardCheckTask(this, keyguardManager), 1000);
        }
        
        if (AppRuntime.isServiceProcess()) {
        	cleanMemory = AppSettings.getInstance(context).getFreeRamScreenOff();
        	// The stored amount is zeroed right after it is read, so a later unlock run does not
        	// show the same amount again.
        	AppSettings.getInstance(context).setFreeRamScreenOff(0);
        
	        if(cleanMemory > 0 && AppSettings.getInstance(context).isKillProcessScreenOff()) {
	            // Posted to the main looper because this plain thread has no looper of its own for
	            // showing a toast.
	            Handler handler = new Handler(context.getMainLooper());
	            handler.postDelayed(new FreeRamToastTask(this, cleanMemory), ScreenUnlockReceiver.delayMs);
	        }
        }
    }
	
}
