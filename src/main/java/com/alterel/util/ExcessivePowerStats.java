/*
 * Holds one excessive-power entry of a process, copied field by field from the platform's
 * ExcessivePower record.
 */
package com.alterel.util;

public class ExcessivePowerStats {
    public int    type    ;
    public long   overTime;
    public long   usedTime;

    @Override
    public String toString() {
        return "Excessive{" +
                "t=" + type +
                ",ots=" + overTime +
                ",uts=" + usedTime +
                '}';
    }
}
