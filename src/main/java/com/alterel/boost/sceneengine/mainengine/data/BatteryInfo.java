/*
 * Plain mutable holder for one battery reading; ChargingDetectMonitor and ChargingReceiver read
 * only its capacity.
 */
package com.alterel.boost.sceneengine.mainengine.data;

/**
 * 用于保存电池信息，主要是电池电量数，充电状态
 *
 */

public class BatteryInfo {
    public int capacity;
    public boolean charging;
    public long timeMillis;
    public long elapsedMillis;
    public float voltage;
}
