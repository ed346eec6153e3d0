/*
 * Builds the battery data for the charging-scene dialog and starts PowerSceneDialogActivity with
 * it, if PowerSceneMonitor's dialog limiter permits.
 */
package com.alterel.boost.sceneengine;

import android.os.Bundle;

import com.alterel.ui.powersaver.PowerSceneDialogActivity;
import com.alterel.ui.powersaver.SceneBatteryParcel;
import com.ixvatra.security.MoSecurityApplication;

class ShowBatteryDialogTask implements Runnable {
    final int elapsedMinutes;
    final PowerSceneMonitor owner;

    ShowBatteryDialogTask(PowerSceneMonitor powerSceneMonitor, int elapsedMinutes) {
        this.owner = powerSceneMonitor;
        this.elapsedMinutes = elapsedMinutes;
    }

    @Override // java.lang.Runnable
    public void run() {
        SceneBatteryParcel batteryParcel = new SceneBatteryParcel();
        // Whole minutes since the scene start, rounded down, plus one: 150000 ms is 2.5 minutes,
        // which gives 3.
        batteryParcel.chargeTime = (int) ((System.currentTimeMillis() - this.owner.sceneStartTime) * 1.0f / 1000.0f / 60.0f) + 1;
        // Takes the constructor argument as is; PowerSceneMonitor passes the capacity difference.
        batteryParcel.chargeBattery = this.elapsedMinutes;
        Bundle extras = new Bundle();
        extras.putParcelable("extras_battery_data", batteryParcel);
        if (this.owner.dialogLimiter.canShowDialog(true)) {
            PowerSceneDialogActivity.start(MoSecurityApplication.getInstance().getApplicationContext(), 3, extras);
        }
    }
}
