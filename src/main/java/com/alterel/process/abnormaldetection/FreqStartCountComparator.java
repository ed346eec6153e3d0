/*
 * Orders FreqStartRecord entries by startCount, highest first; rankTopApps sorts with it.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.autostarts.core.FreqStartRecord;

import java.util.Comparator;

final class FreqStartCountComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        return compareCount((FreqStartRecord) lhs, (FreqStartRecord) rhs);
    }

    public final int compareCount(FreqStartRecord lhs, FreqStartRecord rhs) {
        // A null on either side compares as equal, so the sort does not reorder a null against its
        // neighbours.
        if (lhs == null || rhs == null) {
            return 0;
        }
        return rhs.startCount - lhs.startCount;
    }
}
