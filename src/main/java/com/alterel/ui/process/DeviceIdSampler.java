/*
 * Splits devices into two groups by the last character of the device ID, so repeated calls on one
 * device agree as long as its ID stays the same.
 */
package com.alterel.ui.process;

import android.text.TextUtils;

import com.alterel.kinfoc.SignatureUtil;
import com.ixvatra.security.MoSecurityApplication;

public class DeviceIdSampler {
    // 设备ID末位为0-4时返回true
    public static boolean isDeviceIdSampled() {
        boolean deviceIdSampled = false;
        String deviceId = null;
        int deviceIdLast = -1;

        deviceId = SignatureUtil.getDeviceId(MoSecurityApplication.getInstance().getApplicationContext());

        if (!TextUtils.isEmpty(deviceId)) {
            try {
                // Only the last character is parsed; an empty ID or a non-digit last character
                // leaves the result false.
                deviceId = deviceId.substring(deviceId.length() - 1);
                deviceIdLast = Integer.parseInt(deviceId);
            } catch (Exception e) {
                deviceId = null;
            }
        }

        if (deviceId != null && deviceIdLast >= 0 && deviceIdLast <= 9) {
            if (deviceIdLast < 5) {
                deviceIdSampled = true;
            }
        }

        return deviceIdSampled;
    }
}
