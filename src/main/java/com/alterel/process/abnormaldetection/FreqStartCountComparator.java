package com.alterel.process.abnormaldetection;

import com.alterel.autostarts.core.BaseResultItem;

import java.util.Comparator;

/**
 * Orders items by count, highest first. A null on either side compares as equal.
 */
final class FreqStartCountComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        return compareCount((BaseResultItem) lhs, (BaseResultItem) rhs);
    }

    public final int compareCount(BaseResultItem lhs, BaseResultItem rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        return rhs.count - lhs.count;
    }
}
