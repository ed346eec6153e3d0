/*
 * Receives the bad-charging alarm and the screen-on broadcast for ChargingDetectMonitor. On the
 * alarm it reads the current capacity and reports abnormal only when the current samples were
 * judged abnormal and the capacity rose by no more than the threshold since start. It then clears
 * running. Screen-on only sets the monitor's screenOn flag, which the handler loop reads to stop.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alterel.boost.sceneengine.mainengine.data.BatteryInfo;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;

class ChargingReceiver extends BroadcastReceiver {

    final ChargingDetectMonitor owner;

    ChargingReceiver(ChargingDetectMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.scenemonitor.badchargingworkeralarm".equals(intent.getAction())) {
            BatteryInfo batteryInfo = SceneLogger.getBatteryInfo(context);
            long currentCapacity = batteryInfo != null ? batteryInfo.capacity : 0;

            // A negative value from the getter falls back to the field.
            int capacityThreshold = owner.config.getCapacityThreshold();
            if (capacityThreshold < 0) {
                capacityThreshold = owner.config.capacityThreshold;
            }
            boolean abnormal = true;

            // Example: lastCapacity 50, current 51, threshold 2 and elecAbnormal true give a rise
            // of 1, so the result is abnormal; a current of 53 gives 3 > 2 and reports false. A
            // missing reading or a start capacity of 0 also reports false.
            if (batteryInfo == null || owner.lastCapacity == 0 || currentCapacity - owner.lastCapacity > capacityThreshold || !owner.elecAbnormal) {
                abnormal = false;
            }
            owner.listener.onMonitorResult(abnormal);
            owner.running = false;

            if (DebugConfig.DEBUG) {
                Log.d("cm_scene_detect","SceneChargingDetectMonitor,currentCapacity = " + currentCapacity + " , mLastCapacity = " + owner.lastCapacity +
                        " , capacityThreshold = " + capacityThreshold + " , mbIsElecAbnormal = " + owner.elecAbnormal);
            }

        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            owner.screenOn = true;
        }
    }
}
