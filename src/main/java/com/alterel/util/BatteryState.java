/*
 * Mutable holder of the latest battery readings, written by the listener and read by
 * BatteryMonitor when it builds a report.
 */
package com.alterel.util;

class BatteryState {
    final BatteryMonitor owner;
    public short batteryTemp;
    public String chargeVoltage;
    public String chargeElec;
    public short currentLevel;
    public byte screenOn;
    public byte upType;
    BatteryState(BatteryMonitor owner) {
        this.owner = owner;
    }
}
