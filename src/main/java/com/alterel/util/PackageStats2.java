/*
 * Holds one package's wakeup count and its list of service statistics, as filled by the
 * collector's package pass and paired by name in AppStats.diff.
 */
package com.alterel.util;

import java.util.ArrayList;

public class PackageStats2 {
    // package, apk
    public String name;
    public int wakeupCount;
    public ArrayList<ServiceStats> services = new ArrayList<ServiceStats>();

    @Override
    public String toString() {
        return "PkgStatus{" +
                "n='" + name + '\'' +
                ",cntWakeDev=" + wakeupCount +
                ",servs=" + services +
                '}';
    }
}
