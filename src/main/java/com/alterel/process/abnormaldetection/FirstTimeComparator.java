/*
 * Orders FreqStartApp entries against one reference time fixed at construction, so every
 * comparison within a sort agrees on which apps count as recent.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.autostarts.core.FreqStartApp;

import java.util.Comparator;

final class FirstTimeComparator implements Comparator {
    final long referenceTime;

    FirstTimeComparator(long currentTimeMillis) {
        this.referenceTime = currentTimeMillis;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        return compareRecentThenCount((FreqStartApp) lhs, (FreqStartApp) rhs);
    }

    // Apps first seen within the last six hours come first, then higher start counts
    public final int compareRecentThenCount(FreqStartApp lhs, FreqStartApp rhs) {
        long period = this.referenceTime - lhs.firstTime;
        boolean lhsRecent = period < 21600000;
        long period2 = this.referenceTime - rhs.firstTime;
        boolean rhsRecent = period2 < 21600000;
        // diff is -1 when only lhs is recent, which puts lhs first, and 1 when only rhs is recent.
        // When both or neither are recent, the higher totalCount wins; e.g. lhs first seen 2 hours
        // before the reference and rhs 8 hours before gives -1.
        int diff = ((rhsRecent ? 1 : 0) - (lhsRecent ? 1 : 0)) - 0;
        return diff != 0 ? diff : rhs.totalCount - lhs.totalCount;
    }
}
