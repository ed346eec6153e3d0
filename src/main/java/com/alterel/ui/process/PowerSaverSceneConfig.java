/*
 * Reads dialog switches and CPU-abnormal thresholds from the "power_saver_scene" cloud section
 * with fixed defaults: the three dialog switches default to on, the valid data time to 1 and the
 * minimum occurrence count to 3, with no range checks on the cloud values.
 */
package com.alterel.ui.process;

import com.alterel.cloudconfig.CloudConfig;

public class PowerSaverSceneConfig {
    public static boolean isCpuAbnormalSceneDialogOn() {
        return CloudConfig.getBoolean("power_saver_scene", "cpu_abnormal_scene_dialog_switch", true);
    }

    public static boolean isGpsAbnormalSceneDialogOn() {
        return CloudConfig.getBoolean("power_saver_scene", "gps_abnormal_scene_dialog_switch", true);
    }

    public static int getCpuAbnormalSceneValidDataTime() {
        return CloudConfig.getInt("power_saver_scene", "cpu_abnormal_scene_valid_data_time", 1);
    }

    public static int getCpuAbnormalSceneMinOccurCount() {
        return CloudConfig.getInt("power_saver_scene", "cpu_abnormal_scene_min_occur_count", 3);
    }

    public static boolean isBatteryChargingSceneDialogOn() {
        return CloudConfig.getBoolean("power_saver_scene", "battery_charging_scene_dialog_switch", true);
    }
}
