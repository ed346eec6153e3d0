/*
 * Builds the "cmlite_charge_lockscreen" report event. The constructor passes that event name to
 * BaseReportEvent and keeps the given StandbyStateTracker, and each setter stores one value under
 * a fixed key through the inherited set, so callers fill in the fields they need and then send the
 * event.
 */
package com.alterel.acc.charge;

import com.alterel.functionactivity.report.BaseReportEvent;

class ChargeLockscreenReport extends BaseReportEvent {

    public ChargeLockscreenReport(StandbyStateTracker owner) {
        super("cmlite_charge_lockscreen");
        this.owner = owner;
    }

    public void setUnlockTime(int value) {
        set("unlocktime", value);
    }

    public void setLockTime(int value) {
        set("locktime", value);
    }

    public void setUnlockPower(byte value) {
        set("unlockpower", value);
    }

    public void setLockPower(byte value) {
        set("lockpower", value);
    }

    public void setGapTime(int value) {
        set("gaptime", value);
    }

    public void setRomVersion(String value) {
        set("romver", value);
    }

    public void setStatus(byte value) {
        set("status", value);
    }

    final StandbyStateTracker owner;
}
