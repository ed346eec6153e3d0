/*
 * Handles screen-on and user-present events. Both set the ScreenState and start a
 * ScreenUnlockThread for follow-up work, but screen-on starts the thread only when the keyguard is
 * not restricting input. Screen-on also keeps a fifteen-day check time current and, in the service
 * process, notifies camera, battery, charge, auto-clean and hardware components. onEvent routes
 * monitor events into the same onReceive path.
 */
package com.drarivik.cleaner.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.acc.charge.StandbyStateTracker;
import com.alterel.batteryinfoc.BatteryInfoCollector;
import com.alterel.boost.boostengine.autoclean.AutoCleanTrigger;
import com.alterel.boost.sceneengine.report.HardwareStatusCollector;
import com.alterel.prefs.AppSettings;
import com.alterel.toolboost.quickcamera.QuickCameraManager;
import com.alterel.util.BatteryStatsCollector;
import com.alterel.util.ChargeStatsCollector;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.monitor.MonitorListener;
import com.ixvatra.security.monitor.MonitorManager;

/**
 * Handles screen-on and user-present, whether they arrive as broadcasts or through onEvent.
 */
public class ScreenUnlockReceiver extends BroadcastReceiver implements MonitorListener
{
    /**
     * Created lazily on the first getInstance call and then shared.
     */
    private static ScreenUnlockReceiver instance = null;

    public static ScreenUnlockReceiver getInstance()
    {
        if(instance == null)
        {
            instance = new ScreenUnlockReceiver();
        }
        return instance;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(!TextUtils.isEmpty(action))
        {
            // Looked up for every non-empty action, but read only on the screen-on path.
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            
            if(action.equals(Intent.ACTION_SCREEN_ON))
            {
                // First state
                ScreenState.getInstance().setState(ScreenState.STATE_SCREEN_ON);

                // Screen is on and not locked
                if(!keyguardManager.inKeyguardRestrictedInputMode())
                {
                    // An unlocked screen-on needs no user-present event to start the follow-up
                    // work. Both recorded times are then zeroed.
                    ScreenUnlockThread unlockThread = new ScreenUnlockThread(this, context);
                    unlockThread.start();
                    
                    ScreenState.getInstance().setLastScreenOffTime(0);
                    ScreenState.getInstance().setLastUnlockTime(0);
                }
                
                // run every 15 subsequent days
                scheduleNextCheck(context);
                
                // Component notifications happen only in the service process; the state change and
                // thread start above happen in every process.
                if (AppRuntime.isServiceProcess()) {
	                QuickCameraManager.getInstance().handleEvent(ScreenState.STATE_SCREEN_ON);
	                BatteryInfoCollector.getInstance().onScreenOn();
	                
	                StandbyStateTracker.getInstance().onScreenOn();
	                BatteryStatsCollector.getInstance().onResume();
	                ChargeStatsCollector.getInstance().onForeground();
	                AutoCleanTrigger.restartAutoClean();
	                HardwareStatusCollector.getInstance().start();
                }
            }
            else if(action.equals(Intent.ACTION_USER_PRESENT))
            {
                ScreenState.getInstance().setState(ScreenState.STATE_USER_PRESENT);
                // The unlock time is recorded before the thread starts, and the thread reads the
                // state as user-present.
                ScreenState.getInstance().setLastUnlockTime(System.currentTimeMillis());
                
                // Starts unconditionally, since user-present means the keyguard has been
                // dismissed.
                ScreenUnlockThread unlockThread = new ScreenUnlockThread(this, context);
                unlockThread.start();
                
                if (AppRuntime.isServiceProcess()) {
                	QuickCameraManager.getInstance().handleEvent(ScreenState.STATE_USER_PRESENT);
                }
            }
        }
    }

    /**
     * Pushes the stored time to now plus 1296000000 ms, which is 15 × 86400000, when it is unset
     * (0) or already in the past. A future time is left alone. For example, a stored time one hour
     * ago becomes fifteen days from now.
     */
    private void scheduleNextCheck(Context context) {
        long nextCheckTime = AppSettings.getInstance(context).getNextRecommandGameUninstallTime();
        if (nextCheckTime == 0) {
            // init first check
            long time = System.currentTimeMillis()
                    + 1296000000L;
            AppSettings.getInstance(context).setNextRecommandGameUninstallTime(time);
        } else {
            if (nextCheckTime < System.currentTimeMillis()) {
                long time = System.currentTimeMillis()
                        + 1296000000L;
                AppSettings.getInstance(context).setNextRecommandGameUninstallTime(time);
            }
        }
    }
    
    
    /**
     * Delay in ms before ScreenUnlockThread shows the freed-RAM toast.
     */
    static long delayMs = 1000;
    
    /**
     * Only EVENT_SCREEN_ON is handled; sender must be a Context and param an Intent, or the casts
     * throw. Always returns 1.
     */
    @Override
    public int onEvent(int event, Object sender, Object param) {
        if (MonitorManager.EVENT_SCREEN_ON == event) {
            Context context = (Context) sender;
            Intent intent = (Intent) param;
    
            onReceive(context, intent);
        }
        
        return 1;
    }
}
