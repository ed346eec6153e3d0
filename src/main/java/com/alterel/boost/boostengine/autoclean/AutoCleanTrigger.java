/*
 * Static entry points that decide whether auto-clean may run and hand the policy to PolicyManager.
 * Registration and start or restart happen only in the main process; elsewhere both entry points
 * return false.
 */
package com.alterel.boost.boostengine.autoclean;

import com.alterel.boost.lowbattery.LowBatteryController;
import com.alterel.boost.sceneengine.policy.PolicyManager;
import com.alterel.boost.sceneengine.policy.ScenePolicy;
import com.alterel.ui.process.PowerCloudConfig;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.AppRuntime;

public class AutoCleanTrigger {

    /**
     * Both the low-battery feature and the cloud flag must allow it. The cloud flag is consulted
     * only when the first is true, with true as its default.
     */
    public static boolean canAutoClean() {
        boolean ret = LowBatteryController.isLowBatteryEnabled();
        if (ret) {
            ret = PowerCloudConfig.isAutoprocessPowersave(ret);
        }
        return ret;
    }

    public static boolean runAutoClean() {
        boolean ret = false;
        // This reset runs in every process, before the main-process check.
        com.alterel.boost.powerengine.scanning.ProcessModelMapper.resetCloudFlag();
        if (AppRuntime.isMainProcess()) {
            // forget processes killed before
            ProcessRegistry.getInstance().clearProcesses();
            ret = canAutoClean();
            // The policy is registered even when cleaning is not allowed, so a later restart finds
            // it in place.
            registerPolicy();
            if (ret) {
                PolicyManager.getInstance().start();
            }
        }
        return ret;
    }

    public static boolean restartAutoClean() {
        boolean ret = false;

        if (AppRuntime.isMainProcess()) {
            boolean bCleanable = canAutoClean();
            registerPolicy();
            if (bCleanable) {
                PolicyManager.getInstance().restart();
            }
            // Unlike runAutoClean, this returns true in the main process even when no restart
            // happened.
            ret = true;
        }
        return ret;
    }

    private static boolean registerPolicy() {
        // Only the first call registers. Later calls return false because PolicyManager already
        // reports a registration.
        if (AppRuntime.isMainProcess() && !PolicyManager.getInstance().isRegistered()) {
            ScenePolicy policy = new AutoCleanPolicy();
            PolicyManager.getInstance().register(policy, MoSecurityApplication.getInstance().getApplicationContext(), null);
            return true;
        }
        return false;
    }
}
