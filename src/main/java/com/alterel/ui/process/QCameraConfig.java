/*
 * Decides whether the QCamera feature runs on this device. isDeviceSupportQCamera rejects two
 * hard-coded manufacturers, models listed in the cloud "q_camera_abnormal_models" value and two
 * hard-coded models. Only when it passes does isQCameraEnabled consult the cloud switch, which
 * defaults to true.
 */
package com.alterel.ui.process;

import android.os.Build;
import android.text.TextUtils;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.security.log.SecurityLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QCameraConfig {
    public static boolean isQCameraEnabled() {
        // Unsupported devices return false without reading the cloud switch.
        return isDeviceSupportQCamera() ? CloudConfig.getBoolean("q_camera_setting", "q_camera_switch", true) : false;
    }

    public static boolean isQCameraModelAllowed(String szCurModel) {
        try {
            // The cloud value is a |-separated list of model names compared by exact,
            // case-sensitive equality; an empty list, an empty model or any exception while
            // parsing means allowed.
            String szCloudsStr = CloudConfig.getString("q_camera_setting", "q_camera_abnormal_models", null);
            if (!TextUtils.isEmpty(szCloudsStr) && !TextUtils.isEmpty(szCurModel)) {
                String[] arrModels = szCloudsStr.split("\\|");
                if (arrModels != null && arrModels.length > 0) {
                    for (int i = 0; i < arrModels.length; i++) {
                        String szCur = arrModels[i];
                        if (!TextUtils.isEmpty(szCur) && szCur.equals(szCurModel)) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    public static boolean isDeviceSupportQCamera() {
        final String szManufacturer = Build.MANUFACTURER;
        final String szModel = Build.MODEL;
        if (!TextUtils.isEmpty(szManufacturer)) {
            // The manufacturer is matched exactly against these names; an empty manufacturer skips
            // this check.
            String[] arrHateManufacturer = new String[] {
                    "Sony",
                    "Sony Ericsson"
            };
            List<String> listManufacturer = new ArrayList<String>();
            for (int i = 0; i < arrHateManufacturer.length; i++) {
                listManufacturer.add(arrHateManufacturer[i]);
            }
            if (listManufacturer.contains(szManufacturer)) {
                SecurityLog.logDebug(szManufacturer + " isDeviceSupportQCamera manu false");
                return false;
            }
        }
        if (!TextUtils.isEmpty(szModel)) {
            // The cloud list is checked before the hard-coded map, and only the map's keys are
            // matched against the model; an empty model skips both.
            if (!isQCameraModelAllowed(szModel)) {
                return false;
            }
            Map<String, String> hateModelMap = new HashMap<String, String>();
            hateModelMap.put("C5303", "Sony");
            hateModelMap.put("LT26ii", "Sony Ericsson");
            if (hateModelMap.containsKey(szModel)) {
                SecurityLog.logDebug(szModel + " isDeviceSupportQCamera model false");
                return false;
            }

        }
        return true;
    }
}
