/*
 * Reports how much battery capacity was gained during a charging scene. SceneStateListener records
 * the start time and the baseline capacity when scene type 2 becomes active. While charging, the
 * next onBatteryTick then posts one ShowBatteryDialogTask for that start.
 */
package com.alterel.boost.sceneengine;

import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;
import com.alterel.boost.sceneengine.mainengine.data.BatteryInfo;
import com.alterel.ui.powersaver.SceneDialogController;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

public class PowerSceneMonitor {
    private static PowerSceneMonitor instance = null;
    int lastSceneCount;
    long sceneStartTime = 0;
    private long lastHandledStart = -1;
    SceneDialogController dialogLimiter = new SceneDialogController(3);

    public static PowerSceneMonitor getInstance() {
        PowerSceneMonitor powerSceneMonitor;
        synchronized (PowerSceneMonitor.class) {
            if (instance == null) {
                instance = new PowerSceneMonitor();
            }
            powerSceneMonitor = instance;
        }
        return powerSceneMonitor;
    }

    private PowerSceneMonitor() {
        SceneEngineWrapper.getInstance().addListener(new SceneStateListener(this));
    }

    public void onBatteryTick() {
        if (this.sceneStartTime != 0) {
            // Unplugging clears the start, so later ticks post nothing until the scene starts
            // again.
            if (!SceneLogger.isCharging(MoSecurityApplication.getInstance().getApplicationContext())) {
                this.sceneStartTime = 0L;
                return;
            }
            // handle each scene start only once
            if (this.lastHandledStart != this.sceneStartTime) {
                this.lastHandledStart = this.sceneStartTime;
                // The delta is current minus baseline capacity, e.g. a baseline of 40 and a
                // current 55 give 15; the current value then becomes the new baseline.
                int deltaSceneCount = -this.lastSceneCount;
                int currentSceneCount = readSceneCount();
                this.lastSceneCount = currentSceneCount;
                int deltaSceneCount2 = deltaSceneCount + currentSceneCount;
                BackgroundThread.getInstance().post(new ShowBatteryDialogTask(this, deltaSceneCount2));
            }
        }
    }

    /**
     * Returns the battery info's capacity, or 0 when no info is available.
     */
    final int readSceneCount() {
        BatteryInfo info = SceneLogger.getBatteryInfo(MoSecurityApplication.getInstance().getApplicationContext());
        if (info != null) {
            return info.capacity;
        }
        return 0;
    }

    /**
     * After clearing, onBatteryTick posts nothing until SceneStateListener sets a new start.
     */
    public void resetSceneStart() {
        this.sceneStartTime = 0L;
    }
}
