/*
 * Report event whose name is fixed by the constructor. Each setter stores one value under its own
 * key through BaseReportEvent.set, and ReportTaskCallback calls report() after filling every
 * field.
 */
package com.alterel.util;

import com.alterel.functionactivity.report.BaseReportEvent;

class StandbyDataEvent extends BaseReportEvent {
    public StandbyDataEvent() {
        super("cmlite_standby_dataindoor");
    }

    public void setCollectTime(int collectTime) {
        set("mlcollecttime", collectTime);
    }

    public void setSsidName(String ssidName) {
        set("mssidname", ssidName);
    }

    public void setFlightValue(String flightValue) {
        set("mflightvalue", flightValue);
    }

    /**
     * Flags travel as bytes: ReportTaskCallback passes 1 for true, 2 for false and 0 when unknown.
     */
    public void setUsbIn(byte usb) {
        set("mbisusbin", usb);
    }

    public void setMove(byte move) {
        set("mbismove", move);
    }

    public void setPlugState(byte plugState) {
        set("plugstate", plugState);
    }

    public void setCapacity(String capacity) {
        set("mncapacity", capacity);
    }

    public void setCharging(byte charging) {
        set("mbischarging", charging);
    }

    public void setVoltage(String voltage) {
        set("mlvoltagenow", voltage);
    }

    public void setCurrent(String current) {
        set("mlelectricnow", current);
    }

    public void setScreenOn(byte screenOn) {
        set("mbisscreenon", screenOn);
    }

    public void setScreenOnTime(int screenOnTime) {
        set("mlscreenontime", screenOnTime);
    }

    public void setScreenOffTime(int screenOffTime) {
        set("mlscreenofftime", screenOffTime);
    }
}
