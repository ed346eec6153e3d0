/*
 * Default tuning for the monitors, as public fields and getters; monitors ignore loop counts below
 * 1 and periods below 1000 ms.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

/**
 * 场景监控配置参数
 *
 */

public class MonitorConfig {

    /**
     * 采样率是指每秒采样多少次。
     */
    public float getSampleRate() {
        return 30;
    }

    public int loopTimes = 30;
    public int loopPeriodMillis = 5 * 1000;;

    //exts-charging
    public int capacityThreshold =  2;
    /**
     * Ten minutes; ChargingDetectMonitor never arms its alarm for less.
     */
    public long alarmIntervalMillis = 10 * 60 * 1000;

    /**
     * 采样5次,间隔1分钟
     */
    public int indoorLoopTimes = 5;
    public int indoorLoopPeriodMillis = 60 * 1000;

    public int getCapacityThreshold() {
        return capacityThreshold;
    }

    public long getAlarmIntervalMillis() {
        return alarmIntervalMillis;
    }
}
