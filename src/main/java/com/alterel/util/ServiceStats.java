/*
 * Holds one service's start time and launch count as read by the collector; AppStats.diff
 * subtracts both between readings, pairing services by name.
 */
package com.alterel.util;

public class ServiceStats {
    // service name
    public String name;
    public long startTime;
    // count
    public int launches;

    @Override
    public String toString() {
        return "ServiceStatus{" +
                "n='" + name + '\'' +
                ",cntstart=" + startTime +
                ",cntlaunched=" + launches +
                '}';
    }

}
