/*
 * Gathers all usage figures for one uid: time and byte counters, named wake locks, and per-package
 * and per-process details in appStats. The collector fills these in several passes and copyFrom
 * makes the snapshot copy. diff subtracts one reading from another, flooring the scalar totals at
 * zero while leaving wake-lock and appStats differences unclamped. hasUsage tells whether any
 * scalar total is positive.
 */
package com.alterel.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class UidStats {
    public String  packageName;
    public int     uid;
    public long    audioTime;
    public long    videoTime;

    public ArrayList<WakelockStats>
                 wakelocks     = new ArrayList<WakelockStats>();

    public long    wakeTime;

    public long    rxBytes, txBytes;
    
    public long	foregroundTime;
    
    public long    cpuTime;
    
    public long	sensorTime;

    public long    bluetoothTime;

    public long		wifiRunningTime;
    public long		wifiScanTime;

    public AppStats appStats      = new AppStats();

    /**
     * Returns null when old is null. Each scalar is the argument's value minus this one's, floored
     * at zero: a cpuTime of 500 in old and 300 here gives 200, while 300 against 500 gives 0.
     */
    public UidStats diff(final UidStats old) {
        if (old == null) {
            return null;
        }

        UidStats diff = new UidStats();

        final long audio = old.audioTime - this.audioTime;
        final long fore = old.foregroundTime - this.foregroundTime;
        final long cpu = old.cpuTime - this.cpuTime;
        final long sensor = old.sensorTime - this.sensorTime;
        final long rx = old.rxBytes - this.rxBytes;
        final long tx = old.txBytes - this.txBytes;
        final long video = old.videoTime - this.videoTime;
        final long wake = old.wakeTime - this.wakeTime;
        final long wifiRun = old.wifiRunningTime - this.wifiRunningTime;
        final long wifiScan = old.wifiScanTime - this.wifiScanTime;
        final long bt = old.bluetoothTime - this.bluetoothTime;

        ArrayList<WakelockStats> newWakelocks = new ArrayList<WakelockStats>();
        // Wake locks pair by equal non-empty name, and the first match wins. Names present on only
        // one side are dropped, and count and time differences can be negative.
        for (WakelockStats n : old.wakelocks) {
            if (n == null) {
                continue;
            }
            for (WakelockStats o : this.wakelocks) {
                if (o == null) {
                    continue;
                }
                if (TextUtils.isEmpty(n.name)
                        || TextUtils.isEmpty(o.name)) {
                    continue;
                }
                if (n.name.equals(o.name)) {
                    WakelockStats wakelockStats = new WakelockStats();
                    wakelockStats.name = n.name;
                    wakelockStats.count = n.count - o.count;
                    wakelockStats.time = n.time - o.time;
                    newWakelocks.add(wakelockStats);
                    break;
                }
            }
        }

        diff.audioTime = audio > 0 ? audio : 0;
        diff.foregroundTime = fore > 0 ? fore : 0;
        diff.cpuTime = cpu > 0 ? cpu : 0;
        diff.sensorTime = sensor > 0 ? sensor : 0;
        diff.rxBytes = rx > 0 ? rx : 0;
        diff.txBytes = tx > 0 ? tx : 0;
        diff.videoTime = video > 0 ? video : 0;
        diff.wakeTime = wake > 0 ? wake : 0;
        diff.wifiRunningTime = wifiRun > 0 ? wifiRun : 0;
        diff.wifiScanTime = wifiScan > 0 ? wifiScan : 0;
        diff.bluetoothTime = bt > 0 ? bt : 0;
        // The identity fields come from this object, not from the argument.
        diff.packageName = this.packageName;
        diff.uid = this.uid;
        diff.wakelocks = newWakelocks;
        diff.appStats = this.appStats.diff(old.appStats);

        return diff;
    }

    /**
     * Wake locks and appStats are not counted, so a diff whose only changes are in wake locks
     * reports no usage.
     */
    public boolean hasUsage() {
        return audioTime + foregroundTime + cpuTime + sensorTime + rxBytes + txBytes + videoTime + wakeTime
                + wifiRunningTime + wifiScanTime + bluetoothTime > 0;
    }

    /**
     * Copies every field, but the wakelocks list and the appStats object are shared with s rather
     * than duplicated, so a change made through either object shows in both.
     */
    public void copyFrom(UidStats s) {
        this.audioTime = s.audioTime;
        this.foregroundTime = s.foregroundTime;
        this.cpuTime = s.cpuTime;
        this.sensorTime = s.sensorTime;
        this.rxBytes = s.rxBytes;
        this.txBytes = s.txBytes;
        this.videoTime = s.videoTime;
        this.wakeTime = s.wakeTime;
        this.wifiRunningTime = s.wifiRunningTime;
        this.wifiScanTime = s.wifiScanTime;
        this.packageName = s.packageName;
        this.uid = s.uid;
        this.bluetoothTime = s.bluetoothTime;
        this.wakelocks = s.wakelocks;
        this.appStats = s.appStats;
    }

}
