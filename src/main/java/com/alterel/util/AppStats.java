/*
 * Holds per-package and per-process battery counters for one uid and computes how they changed
 * between two readings. diff pairs entries of the argument with entries of this object by equal
 * non-empty name and builds a fresh AppStats whose numbers are the argument's value minus this
 * object's. Entries without a partner, null entries and entries with empty names are left out of
 * the result.
 */
package com.alterel.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class AppStats {

    /**
     * Filled by the collector's package pass, one entry per named package reported for the uid.
     */
    public ArrayList<PackageStats2> packageStats = new ArrayList<PackageStats2>();
    public ArrayList<ProcessStats> processStats = new ArrayList<ProcessStats>();

    @Override
    public String toString() {
        return "APKStatus{" + "Pkgs=" + packageStats + ",Procs=" + processStats + "}";
    }

    /**
     * Returns null when old is null. The subtractions are not clamped, so if old has 3 starts for
     * a process and this object has 5, the result holds -2.
     */
    public AppStats diff(final AppStats old) {
        if (old == null) {
            return null;
        }
        AppStats diff = new AppStats();

        // The outer loop runs over the argument, so the result keeps the argument's order; the
        // break stops at the first name match.
        for (ProcessStats process : old.processStats) {
            if (process == null) {
                continue;
            }
            for (ProcessStats top : this.processStats) {
                if (top == null) {
                    continue;
                }
                if (TextUtils.isEmpty(process.name)
                        || TextUtils.isEmpty(top.name)) {
                    continue;
                }
                if (process.name.equals(top.name)) {
                    ProcessStats pst = new ProcessStats();
                    pst.name = process.name;
                    pst.starts = process.starts - top.starts;
                    pst.excessiveCount = process.excessiveCount - top.excessiveCount;
                    // The argument's list object is carried over as is rather than subtracted.
                    pst.excessivePowers = process.excessivePowers;
                    diff.processStats.add(pst);
                    break;
                }
            }
        }

        for (PackageStats2 packageStats : old.packageStats) {
            if (packageStats == null) {
                continue;
            }
            // There is no break in this loop, so each equally named entry in this list yields one
            // more result entry.
            for (PackageStats2 top : this.packageStats) {
                if (top == null) {
                    continue;
                }
                if (TextUtils.isEmpty(packageStats.name)
                        || TextUtils.isEmpty(top.name)) {
                    continue;
                }
                if (packageStats.name.equals(top.name)) {
                    // Only the services list of this entry is filled. Services pair by name the
                    // same way processes do, so launches of 7 against 4 give 3.
                    PackageStats2 ps = new PackageStats2();
                    for (ServiceStats svr : packageStats.services) {
                        if (svr == null) {
                            continue;
                        }
                        for (ServiceStats topSvr : top.services) {
                            if (topSvr == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(svr.name)
                                    || TextUtils.isEmpty(topSvr.name)) {
                                continue;
                            }
                            if (svr.name.equals(topSvr.name)) {
                                ServiceStats ss = new ServiceStats();
                                ss.name = svr.name;
                                ss.launches = svr.launches - topSvr.launches;
                                ss.startTime = svr.startTime - topSvr.startTime;
                                ps.services.add(ss);
                                break;
                            }
                        }
                    }
                    diff.packageStats.add(ps);
                }
            }
        }

        return diff;
    }

}
