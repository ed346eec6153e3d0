/*
 * Adapts the static CloudConfig getters to the CloudConfigReader type that PowerEngine is
 * constructed with. Each getter returns CloudConfig's result for the section and key, with the
 * caller's default passed through. When ProcCloudDefine.DEBUG is on, it logs the section, key,
 * default and result under the tag cm_power_cloud. The stored context is not read by these
 * getters.
 */
package com.alterel.boost.boostengine.autoclean;

import android.content.Context;
import android.util.Log;

import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.cloudconfig.CloudConfig;
import com.cmcm.powerengine.CloudConfigReader;

public class CloudConfigProvider extends CloudConfigReader {
    private Context context = null;

    public CloudConfigProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getInt(String strSection, String strKey, int nDefault) {
        // The return value is whatever CloudConfig yields for the supplied default, unchanged by
        // logging.
        int ret = CloudConfig.getInt(strSection, strKey, nDefault);
        if (ProcCloudDefine.DEBUG) Log.d("cm_power_cloud", " strSection = " + strSection + " , strKey = " + strKey
                + " , nDefault = " + nDefault + " , cloudResult = " + ret);
        return ret;
    }

    @Override
    public long getLong(String strSection, String strKey, long lDefault) {
        long ret = CloudConfig.getLong(strSection, strKey, lDefault);
        if (ProcCloudDefine.DEBUG) Log.d("cm_power_cloud", " strSection = " + strSection + " , strKey = " + strKey
                + " , lDefault = " + lDefault + " , cloudResult = " + ret);
        return ret;
    }

    @Override
    public String getString(String strSection, String strKey, String strDefault) {
        String ret = CloudConfig.getString(strSection, strKey, strDefault);
        if (ProcCloudDefine.DEBUG) {
            Log.d("cm_power_cloud", " strSection = " + strSection + " , strKey = " + strKey + " , strDefault = " + strDefault + " , cloudResult = " + ret);
        }
        return ret;
    }

    @Override
    public boolean getBoolean(String strSection, String strKey, boolean bDefault) {
        boolean ret = CloudConfig.getBoolean(strSection, strKey, bDefault);
        if (ProcCloudDefine.DEBUG) Log.d("cm_power_cloud", " strSection = " + strSection + " , strKey = " + strKey
                + " , bDefault = " + bDefault + " , cloudResult = " + ret);
        return ret;
    }
}
