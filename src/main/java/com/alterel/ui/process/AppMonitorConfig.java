/*
 * Combines a cloud on/off switch and a PercentGate rollout rate, both from the "app_m_setting"
 * section, into one enabled check.
 */
package com.alterel.ui.process;

import com.alterel.cloudconfig.CloudConfig;

public class AppMonitorConfig {
    /**
     *
     * @return true 开关张开
     */
    private static boolean isAppMonitorSwitchOn() {
        return CloudConfig.getBoolean("app_m_setting",  "app_monitor_switch", true);
    }

    private static boolean isAppMonitorRateHit() {
        return PercentGate.isRateHit(CloudConfig.getInt("app_m_setting", "app_monitor_rate", 100));
    }

    /**
     *
     * @return true 说明功能打开
     */
    public static boolean isAppMonitorEnabled() {
        // Short-circuits, so the rate is only read and gated when the switch is on.
        return isAppMonitorSwitchOn() && isAppMonitorRateHit();
    }
}
