/*
 * Reads scene-related values from the "boost_power" cloud section, passing each caller's default
 * straight through with no range checks, unlike the clamped scene readers in PowerCloudConfig.
 */
package com.alterel.ui.process;

import com.alterel.cloudconfig.CloudConfig;

public class SceneCloudConfig {
    // 场景indoor开关
    public static int getSceneIndoorSwitcher(int defValue) {
        return CloudConfig.getInt("boost_power", "scene_indoor_switcher", defValue);
    }

    // 场景badcharging开关
    public static int getSceneBadchargingSwitcher(int defValue) {
        return CloudConfig.getInt("boost_power", "scene_badcharging_switcher", defValue);
    }

    // 场景longtime without network周期(单位：秒)
    public static int getSceneLongtimeWithoutNetworkPeriodSec(int defValue) {
        // The period in seconds is returned as it is, so 0 or negative cloud values reach the
        // caller.
        return CloudConfig.getInt("boost_power", "scene_longtime_without_network_period_sec", defValue);
    }

    /**
     * 场景cpusleepless比例
     */
    public static String getSceneCpusleeplessRatio(String defValue) {
        // The ratio comes back as the raw cloud string; any parsing is left to the caller.
        return CloudConfig.getString("boost_power", "scene_cpusleepless_ratio", defValue);
    }

    /**
     * 场景cpusleepless检测周期(单位：秒)
     */
    public static int getSceneCpusleeplessWatchPeriodSec(int defValue) {
        return CloudConfig.getInt("boost_power", "scene_cpusleepless_watchperiod_sec", defValue);
    }

    /**
     * scene_battery_charging上报开关
     */
    public static int getSceneBatteryChargingReport(int defValue) {
        return CloudConfig.getInt("boost_power", "scene_battery_charging_report", defValue);
    }

    /**
     * 光线感应值阈值配置
     */
    public static String getSceneUserSleepLightThreshold(String defValue) {
        // Also a raw string, so the caller must parse the threshold value.
        return CloudConfig.getString("boost_power", "scene_user_sleep_light_threshold", defValue);
    }
}
