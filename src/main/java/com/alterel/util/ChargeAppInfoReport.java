/*
 * Holds one application's charge-time usage figures as a named report event. The constructor
 * passes the event name to BaseReportEvent, and each setter stores its argument through the
 * inherited set call under a fixed lowercase key. Callers create one instance per application and
 * call the setters for the fields they have. Nothing here validates, scales or orders the values,
 * so units and ranges are whatever the caller passes.
 */
package com.alterel.util;

import com.alterel.functionactivity.report.BaseReportEvent;

class ChargeAppInfoReport extends BaseReportEvent {
    /**
     * Fixed at construction to the collector that created this event.
     */
    final BatteryStatsCollector owner;

    public ChargeAppInfoReport(BatteryStatsCollector batterystatscollector) {
        // The event name is fixed here, so every instance reports under the same name whichever
        // setters are called.
        super("cmlite_charge_appinfo");
        owner = batterystatscollector;
    }

    public void setCpuTimeFront(int i) {
        set("cputime_front", i);
    }

    public void setCpuTimeAll(int i) {
        set("cputime_all", i);
    }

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

    /**
     * The package name is stored under the short key pn, so anything reading the report must use
     * that key.
     */
    public void setPackageName(String s) {
        set("pn", s);
    }

    /**
     * Flag-like fields take a byte, so callers must narrow wider values before the call, and the
     * narrowed byte is what gets stored.
     */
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
     * The CPU description fields take text, so values read from a processor listing can be stored
     * as they are, including empty strings.
     */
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

    public void setUid(String s) {
        set("uid", s);
    }

    public void setPoTime(int i) {
        set("potime", i);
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
}
