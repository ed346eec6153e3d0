/*
 * Holds one temperature sample with CPU and battery temperature, screen and charging flags, and a
 * timestamp, and renders it as a compact tagged string. setTo and clearData run under the owning
 * manager's lock, which orders them with recordSample and stop.
 */
package com.alterel.util;

import java.io.Serializable;

public class TempCollectManager$TempCollectEntity implements Serializable {
    final TempCollectManager owner;
    public float mfCpuTemp;
    public float mnBatteryTemp;
    public boolean mbIsScreenOn;
    public boolean mbIsCharging;
    public long mCurrentTimeMS;


    public TempCollectManager$TempCollectEntity(TempCollectManager manager) {
        this.owner = manager;
        // Battery temperature starts at -1 while CPU temperature starts at 0.
        this.mnBatteryTemp = -1F;
    }

    public String toString() {
        // Example: charging, screen off, time 1000, CPU 41.5 and battery 30.2 give
        // "t&1000:c&1:s&0:ct&41.5:bt&30.2;".
        return new StringBuilder().append("t&").append(this.mCurrentTimeMS).append(":c&").append(this.mbIsCharging ? 1 : 0).append(":s&").append(this.mbIsScreenOn ? 1 : 0).append(":ct&").append(this.mfCpuTemp).append(":bt&").append(this.mnBatteryTemp).append(";").toString();
    }

    /**
     * A null source leaves every field unchanged.
     */
    public void setTo(TempCollectManager$TempCollectEntity ence) {
        synchronized(this.owner.lock) {
            if(ence != null) {
                this.mbIsScreenOn = ence.mbIsScreenOn;
                this.mbIsCharging = ence.mbIsCharging;
                // The copy is stamped with the current time, not the source's timestamp.
                this.mCurrentTimeMS = System.currentTimeMillis();
                this.mfCpuTemp = ence.mfCpuTemp;
                this.mnBatteryTemp = ence.mnBatteryTemp;
            }

        }
    }

    public void clearData() {
        synchronized(this.owner.lock) {
            this.mbIsScreenOn = false;
            this.mbIsCharging = false;
            this.mCurrentTimeMS = 0L;
            this.mfCpuTemp = 0.0F;
            this.mnBatteryTemp = 0.0F;
        }
    }
}
