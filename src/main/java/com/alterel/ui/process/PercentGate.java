/*
 * Admits a device when the last digit of its device ID, times 100, is at most rate times 9, so
 * repeated calls on one device with one rate give the same answer.
 */
package com.alterel.ui.process;

import android.text.TextUtils;

import com.alterel.kinfoc.SignatureUtil;
import com.ixvatra.security.MoSecurityApplication;

/**
 * 百分比闸门：按设备ID末位(0-9)判断，保证同样手机同样值
 */
public class PercentGate {

    /**
     * 判断本机是否落在指定rate内
     * @param rate 百分比(1-100)
     * @return true 在rate内
     */
    public static boolean isRateHit(int rate) {
        boolean ret = false;
        // Rates outside 1..100 return false; e.g. rate 50 gives hitRate 450, admitting digits 0-4
        // (0 to 400) and rejecting 5 (500), while rate 100 (900) admits all ten digits and rate 1
        // (9) only digit 0.
        if (rate > 0 && rate <= 100) {
            String deviceId = null;
            int deviceIdLast = -1;
            deviceId = SignatureUtil.getDeviceId(MoSecurityApplication.getInstance().getApplicationContext());
            if (!TextUtils.isEmpty(deviceId)) {
                try {
                    deviceId = deviceId.substring(deviceId.length() - 1);
                    deviceIdLast = Integer.parseInt(deviceId);
                } catch (Exception e) {
                    deviceId = null;
                }
            }
            if (deviceId != null && deviceIdLast >= 0 && deviceIdLast <= 9) {
                int judgeRate = deviceIdLast * 100;
                int hitRate = rate * 9;
                if (judgeRate >= 0 && judgeRate <= hitRate) {
                    ret = true;
                }
            }
        }
        return ret;
    }
}
