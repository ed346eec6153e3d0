/*
 * Scene policy that runs an auto-clean scan through PowerEngine and kills the processes handed to
 * killProcess, sparing the foreground app. startScan clears the cached foreground package, then
 * builds an AutoCleanConfig and a CloudConfigProvider and starts the scan. The first killProcess
 * call after that resolves the foreground package once and keeps it in lastPackage until the next
 * startScan. lastPackage is read and written only while holding the TopAppResolver object's
 * monitor.
 */
package com.alterel.boost.boostengine.autoclean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.callback.ScanCallback;
import com.alterel.boost.powerengine.scanning.ProcessModelMapper;
import com.alterel.boost.powerengine.scanning.ScanStats;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.boost.sceneengine.policy.ScenePolicy;
import com.alterel.ui.process.PowerCloudConfig;
import com.alterel.util.OpLog;
import com.alterel.util.TopAppResolver;
import com.cmcm.powerengine.PowerEngine;
import com.cmx.power.CMPolicyItem;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.NetworkUtil;

import java.util.List;

public class AutoCleanPolicy extends ScenePolicy {
    private Context context = null;
    /**
     * Serves two roles: it resolves the foreground package, and its monitor guards lastPackage.
     */
    private TopAppResolver lock;
    private String lastPackage;

    public AutoCleanPolicy() {
        context = MoSecurityApplication.getInstance().getApplicationContext();
        lock = new TopAppResolver();
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean applyPolicyItems(List<CMPolicyItem> list) {
        return false;
    }

    @Override
    public boolean killProcess(ProcessModel item) {
        synchronized (lock) {
            // The lookup is lazy. If the resolver returns an empty name, the next call tries
            // again.
            if (TextUtils.isEmpty(lastPackage)) {
                // nothing stored yet
                lastPackage = lock.getTopAppPkgName(context);
            }
            // A null item is not protected here and goes on to conversion and scheduling.
            if (item != null && !TextUtils.isEmpty(lastPackage) && lastPackage.equals(item.getPackageName())) {
                // do not kill it
                return false;
            }
        }
        // The kill is only scheduled, yet true is returned. The converted model is also recorded
        // in ProcessRegistry, which notifies its listeners.
        com.alterel.func.process.ProcessModel temp = ProcessModelMapper.convertModel(item, 0);
        com.alterel.func.process.ProcessKiller.scheduleKill(temp);
        ProcessRegistry.getInstance().addProcess(temp);
        if (null != item && ProcCloudDefine.DEBUG) Log.d("cm_power_cloud", "** auto_clean, " + item.toString());
        return true;
    }

    @Override
    public void reportOpLog(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            OpLog.log(tag, msg);
        }
    }

    @Override
    public boolean startScan(ScanCallback param) {
        synchronized (lock) {
            // Resetting under the lock forces the next killProcess to resolve the current
            // foreground app instead of one from an earlier scan.
            lastPackage = null;
        }
        ScanStats stats = new ScanStats();
        CloudConfigProvider cloudSettings = new CloudConfigProvider(context);
        // With no network, the config is marked local-only.
        boolean isLocal = !NetworkUtil.isNetworkAvailable(MoSecurityApplication.getInstance().getApplicationContext());
        // The arguments are scanFlags 32, which makes a read-only settings store; scanLimit 2; no
        // system apps; no service apps; and kill enabled.
        AutoCleanConfig cleanSettings = new AutoCleanConfig(context,
            32,
            2, false,
            false, true, isLocal, stats);
        // The engine gets the caller's callback and null as its second argument. The method
        // returns true whatever the scan does.
        new PowerEngine(context, cleanSettings, cloudSettings, false).scan(param, null);
        return true;
    }

    @Override
    public boolean isAutoCleanEnabled() {
        return AutoCleanTrigger.canAutoClean();
    }

    @Override
    public boolean isReportOnly() {
        return false;
    }

    @Override
    public long getAutoProcessTriggerDelayTimeS(long lDefaultS) {
        // Falls back to lDefaultS through PowerCloudConfig. The debug log shows the default and
        // the resolved value together.
        long ret = PowerCloudConfig.getAutoprocessDelaySec(lDefaultS);
        if (ProcCloudDefine.DEBUG) {
            Log.d("cm_power_cloud", "getAutoProcessTriggerDelayTimeS , lDefaultS = " + lDefaultS + " , cloudResult = " + ret);
        }
        return ret;
    }

    @Override
    public long getAutoProcessMinIntervalTimeS(long lDefaultS) {
        long ret = PowerCloudConfig.getAutoprocessIntervalSec(lDefaultS);
        if (ProcCloudDefine.DEBUG) {
            Log.d("cm_power_cloud", "getAutoProcessMinIntervalTimeS , lDefaultS = " + lDefaultS + " , cloudResult = " + ret);
        }
        return ret;
    }
}
