/*
 * Cloud-configured switches that decide whether the detection features run on this device.
 * isEnabled passes the region list from CloudConfig to isInList, which matches the device region
 * code against it. getStatusCode samples devices by comparing the last digit of a signature suffix
 * with a cloud-supplied command value.
 */
package com.alterel.process.abnormaldetection;

import android.os.Build;
import android.text.TextUtils;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.kinfoc.SignatureUtil;
import com.ixvatra.security.MoSecurityApplication;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * The gate to show or dismiss of the detection experience and inspection logic, relays on cloud-command.
 */
public final class DetectionGate {

    /**
     * Generic judgement to enable or disable for resident-detection-related functions.
     */
    public static boolean isEnabled() {
        // API level 10 and lower are always off. The default list is ALL, so detection is on
        // unless the cloud supplies a different list.
        if (Build.VERSION.SDK_INT <= 10) {
            return false;
        }
        return isInList(CloudConfig.getString("process_settings",
                "abnormal_detection_mcc", null), "ALL");
    }

    /**
     * Check if a target request in a default string or not
     */
    public static boolean isInList(String cloud, String init) {
        boolean ret = false;

        // A non-empty cloud value replaces the default. ALL, in any letter case, matches every
        // device; otherwise the trimmed region code must appear in the comma-separated list, so
        // "310, 460" matches region 460. An empty list or empty region yields false.
        if (!TextUtils.isEmpty(cloud)) {
            init = cloud;
        }
        if (TextUtils.isEmpty(init)) {
            return ret;
        }

        if (init.equalsIgnoreCase("ALL")) {
            return true;
        }

        String area = SignatureUtil.getRegionCode(MoSecurityApplication.getInstance());
        if (!TextUtils.isEmpty(area)) {
            area = area.trim();
        }

        if (TextUtils.isEmpty(area)) {
            return false;
        }

        String str = "";
        StringTokenizer tokens = new StringTokenizer(init, ",");

        Set<String> set = new HashSet<String>();
        while (tokens.hasMoreElements()) {
            try {
                str = (String) tokens.nextElement();
                if (!TextUtils.isEmpty(str)) {
                    str = str.trim();
                }
            } catch (Exception e) {
                continue;
            }
            if (!TextUtils.isEmpty(str)) {
                try {
                    set.add(str);
                } catch (Exception e) {
                }
            }
        }

        ret = set.contains(area);

        return ret;
    }

    /**
     * The assistant check of the detection logic, relays on cloud-command.
     */
    public static int getStatusCode(String cheatKey, String sampleKey) {
        // Returns 21 for empty keys, 26 when the cloud has no value, and 29 when the command is 0
        // or the device is outside the sample. Returns 27 when the suffix's last character is
        // missing or not a digit, and 20 when the device is inside the sample.
        int ret = 29;
        if (TextUtils.isEmpty(cheatKey) || TextUtils.isEmpty(sampleKey)) {
            return 21;
        }

        int command = CloudConfig.getInt(cheatKey, sampleKey, -1);
        if (command == -1) {
            return 26;
        }

        if(command == 0) {
            return ret;
        }

        String suffix = SignatureUtil.getSuffixCode(MoSecurityApplication.getInstance()
                .getApplicationContext());
        String last = null;
        int value = -1;

        if (!TextUtils.isEmpty(suffix)) {
            try {
                last = suffix.substring(suffix.length() - 1);
                value = Integer.parseInt(last);
            } catch (Exception e) {
                last = null;
            }
        }

        if (last == null) {
            return 27;
        }

        if (value < 0 || value > 9) {
            return 27;
        }

        // The last digit times 100 is compared with the command times 9. With digit 4 (400), a
        // command of 50 (limit 450) gives 20, while a command of 40 (limit 360) gives 29.
        value *= 100;
        if (value < 0 || value > (command * 9)) {
            return ret;
        }

        return 20;
    }

}
