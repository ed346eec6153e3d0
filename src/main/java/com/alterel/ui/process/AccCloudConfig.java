/*
 * Reads settings from the "boost_acc" cloud config section; both flags pass their percentage
 * through PercentGate, so the default of 100 admits every device with a numeric last ID digit and
 * 0 admits none.
 */
package com.alterel.ui.process;

import com.alterel.cloudconfig.CloudConfig;

public class AccCloudConfig {
    public static boolean isAccResultEntryEnabled() {
        return PercentGate.isRateHit(CloudConfig.getInt("boost_acc", "acc_result_entry_percent", 100));
    }

    public static boolean isAccDyFilterEnabled() {
        return PercentGate.isRateHit(CloudConfig.getInt("boost_acc", "acc_use_dy_filter_percent", 0));
    }

    public static long getAccStopEventNotifyTime() {
        return CloudConfig.getLong("boost_acc", "acc_stop_event_notify_time", 200);
    }

    public static long getAccStopEventNotifyTimeHtc() {
        return CloudConfig.getLong("boost_acc", "acc_stop_event_notify_time_htc", 500);
    }
}
