/*
 * Carries the per-application usage difference that ReportTask measures between a baseline
 * snapshot and a later one, with one event per uid that shows usage. The constructor fixes the
 * event name passed to BaseReportEvent, and each setter stores its argument through the inherited
 * set call under a fixed key. ReportTask calls nearly every setter and then report(). It repeats
 * the key set of ChargeAppInfoReport and adds fields for how long and how often the app was
 * recorded as opened, and whether it was out of the foreground.
 */
package com.alterel.util;

import com.alterel.functionactivity.report.BaseReportEvent;

class ChargeSonAppInfoReport extends BaseReportEvent {
    final ChargeStatsCollector owner;

    public ChargeSonAppInfoReport(ChargeStatsCollector chargestatscollector) {
        // This event uses its own name, separate from ChargeAppInfoReport, so the two kinds of
        // report stay apart.
        super("cmlite_charge_son_appinfo");
        owner = chargestatscollector;
    }

    public void setCpuTimeFront(int i) {
        set("cputime_front", i);
    }

    public void setCpuTimeAll(int i) {
        set("cputime_all", i);
    }

    /**
     * ReportTask passes the wake time already divided by 1000, so this field holds one thousandth
     * of the raw wake-time figure.
     */
    public void setWakelockTime(int i) {
        set("wakelocktime", i);
    }

    public void setGpsTime(int i) {
        set("gpstime", i);
    }

    public void setSendData(int i) {
        set("senddata", i);
    }

    public void setReceiveData(int i) {
        set("receivedata", i);
    }

    public void setWifiRunning(int i) {
        set("wifirunning", i);
    }

    public void setWifiScan(int i) {
        set("wifiscan", i);
    }

    public void setAudio(int i) {
        set("audio", i);
    }

    public void setVideo(int i) {
        set("video", i);
    }

    public void setPackageName(String s) {
        set("pn", s);
    }

    public void setEnvLock(byte byte0) {
        set("envlock", byte0);
    }

    public void setEnvUnlock(byte byte0) {
        set("envunlock", byte0);
    }

    public void setMd5(String s) {
        set("md5", s);
    }

    public void setAppType(byte byte0) {
        set("apptype", byte0);
    }

    public void setAppVersion(String s) {
        set("appversion", s);
    }

    public void setWakelockInfo(String s) {
        set("wakelockinfo", s);
    }

    public void setBluetoothTime(int i) {
        set("bluetoothtime", i);
    }

    public void setRadio(byte byte0) {
        set("radio", byte0);
    }

    public void setApkStatus(String s) {
        set("apkstatus", s);
    }

    /**
     * ReportTask sums the count from AppOpenRecorder records and narrows it to a byte before this
     * call, so the stored value is that narrowed count.
     */
    public void setTopTimes(byte byte0) {
        set("toptimes", byte0);
    }

    public void setCpuIpt(String s) {
        set("cpuipt", s);
    }

    public void setCpuAcht(String s) {
        set("cpuacht", s);
    }

    public void setCpuVt(String s) {
        set("cpuvt", s);
    }

    public void setCpuPt(String s) {
        set("cpupt", s);
    }

    public void setPurv(String s) {
        set("purv", s);
    }

    public void setCpuHw(String s) {
        set("cpuhw", s);
    }

    public void setPoTime(int i) {
        set("potime", i);
    }

    public void setUid(String s) {
        set("uid", s);
    }

    public void setWsTime(int i) {
        set("wstime", i);
    }

    public void setSsTime(int i) {
        set("sstime", i);
    }

    public void setDvCut(int i) {
        set("dvcut", i);
    }

    public void setDvCet(int i) {
        set("dvcet", i);
    }

    public void setMsPerBRadio(String s) {
        set("msperbradio", s);
    }

    public void setIsTop(byte byte0) {
        set("istop", byte0);
    }

    /**
     * Pairs with setTopTimes: ReportTask passes the summed durationMs of the matching open records
     * here and their count there.
     */
    public void setTopTime(int i) {
        set("toptime", i);
    }

    /**
     * ReportTask passes 0 when the package is currently in the foreground and 1 otherwise.
     */
    public void setBgRunTime(int i) {
        set("bgruntime", i);
    }
}
