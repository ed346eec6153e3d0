/*
 * Watches app launches for the owning low-battery notification and decides when to start a process
 * scan. Launches of packages that are not currently on top go into the owner's launchedPackages
 * list. When the launched package is the top one, a scan runs only if all of these hold: at least
 * two packages have been collected, the count grew since the last check, and isScanDue allows it.
 * Only onAppLaunched has a body.
 */
package com.alterel.boost.lowbattery;

import android.os.IBinder;
import android.text.TextUtils;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.prefs.AppSettings;
import com.alterel.base.SizeFormatter;
import com.alterel.common.TopAppProvider;
import com.alterel.watcher.IAppLaunchNotify;
import com.alterel.watcher.RunningTaskModel;

class AppLaunchListener implements IAppLaunchNotify {
    final LowBatteryPermanentNotification owner;

    AppLaunchListener(LowBatteryPermanentNotification owner) {
        super();
        this.owner = owner;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onTaskChanged(RunningTaskModel newTaskModel, RunningTaskModel oldTaskModel) {
    }

    @Override
    public void onAppLaunched(String gamePkg, long t, String prePkg) {
        // The cloud switch defaults to false, so without a config value every launch is ignored.
        boolean abnormalSwitch = CloudConfig.getBooleanValue("low_battery",
                "low_battery_mode_abnormal_switch", false);
        if (abnormalSwitch && !SizeFormatter.shouldSkipCheck(owner.context)) {
            String topPkg = TopAppProvider.getInstance().getTopPackage(false);
            if (TextUtils.isEmpty(topPkg) || TextUtils.isEmpty(gamePkg)) {
                return;
            }
            if (topPkg.equals(gamePkg)) {
                // scan only when more packages were launched than at the last check
                if (owner.launchedPackages.size() >= 2
                        && owner.launchedPackages.size() > owner.lastAbnormalCount) {
                    if (owner.isScanDue()) {
                        owner.scanProcesses();
                        // Stores the scan time so that isScanDue measures the next interval from
                        // now.
                        AppSettings.getInstance(owner.context)
                                .setLastAsusPermanentNotifyScanTime(
                                        System.currentTimeMillis());
                    }
                }
                // Updated whether or not a scan ran, so the same count cannot trigger another
                // scan.
                owner.lastAbnormalCount = owner.launchedPackages.size();
            } else {
                // Skipping duplicates makes the list size count distinct packages.
                if (!owner.launchedPackages.contains(gamePkg)) {
                    owner.launchedPackages.add(gamePkg);
                }
            }
        }
    }

    @Override
    public void onForegroundChanged(String arg0, int arg1, String arg2) {
    }

}
