package com.alterel.boost.sceneengine.policy;

import com.alterel.boost.powerengine.callback.ScanCallback;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.cmx.power.CMPolicyItem;

import java.util.List;

/**
 * What PolicyManager asks of a scene policy: whether it may act, how long after the screen goes
 * off and how often, how to scan, and what to do with each app the scan offers.
 */
public abstract class ScenePolicy {
    public abstract boolean isDebugMode();

    /** Takes cleaning rules from the cloud; returns whether they were used. */
    public abstract boolean applyPolicyItems(List<CMPolicyItem> list);

    /** Returns true when the app was stopped. */
    public abstract boolean killProcess(ProcessModel item);

    public abstract void reportOpLog(String tag, String msg);

    /** Starts a scan whose result goes to param; returns whether it started. */
    public abstract boolean startScan(ScanCallback param);

    public abstract boolean isAutoCleanEnabled();

    /** When true, apps are only logged, not stopped. */
    public abstract boolean isReportOnly();

    public abstract long getAutoProcessTriggerDelayTimeS(long lDefaultS);

    public abstract long getAutoProcessMinIntervalTimeS(long lDefaultS);
}
