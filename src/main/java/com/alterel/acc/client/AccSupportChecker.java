/*
 * Decides support from the build: API level 16 or higher, no vendor restriction, and a false
 * result from the other DeviceRomUtil device check.
 */
package com.alterel.acc.client;

import android.os.Build;

import com.alterel.acc.charge.DeviceRomUtil;

/**
 * Utility for checking whether the accessibility-based
 * background-process kill feature is supported on the current device.
 */
public class AccSupportChecker {

    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT >= 16) {
            return !isVendorRestricted() && !isDisabled() && !DeviceRomUtil.isGioneeDevice();
        }
        return false;
    }

    private static boolean isVendorRestricted() {
        // Any listed marker substring in the manufacturer, build ID or model, or the listed model
        // prefix, counts as restricted. Otherwise DeviceRomUtil decides.
        if (!Build.MANUFACTURER.contains("MIUI")
                && !Build.ID.contains("MIUI")
                && !Build.MODEL.contains("MIUI")
                && !Build.MODEL.contains("MI 3")
                && !Build.MODEL.contains("MI 2S")
                && !Build.MODEL.startsWith("MI-ONE")) {
            return DeviceRomUtil.isMiuiDevice();
        }
        return true;
    }

    /**
     * Constant false, so this term never blocks support.
     */
    private static boolean isDisabled() {
        return false;
    }
}
