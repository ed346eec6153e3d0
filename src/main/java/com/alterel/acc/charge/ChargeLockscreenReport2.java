/*
 * Builds the "cmlite_charge_lockscreen2" report event, which ChargeReportTask fills from a
 * ChargeStateTracker snapshot and then sends with report(). Each setter writes one value under a
 * fixed key through the inherited set. Times are passed as whole seconds and the power fields as
 * byte percentages.
 */
package com.alterel.acc.charge;

import com.alterel.functionactivity.report.BaseReportEvent;

class ChargeLockscreenReport2 extends BaseReportEvent {

    public ChargeLockscreenReport2(ChargeStateTracker owner) {
        super("cmlite_charge_lockscreen2");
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

    public void setGapBoostTime(int value) {
        set("gapboosttime", value);
    }

    public void setPermission(byte value) {
        set("permission", value);
    }

    /**
     * ChargeReportTask passes 1 when the low battery setting it reads is on and 2 when it is off,
     * so that caller never sends 0.
     */
    public void setLowPowerMode(byte value) {
        set("islowpowermode", value);
    }

    public void setDvCut(int value) {
        set("dvcut", value);
    }

    public void setDvCet(int value) {
        set("dvcet", value);
    }

    public void setLastAutoTime(int value) {
        set("lastautotime", value);
    }

    final ChargeStateTracker owner;
}
