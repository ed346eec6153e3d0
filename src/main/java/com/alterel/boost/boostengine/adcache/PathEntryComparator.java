/*
 * Sorts JunkItem entries by path for BatchBuilder. Null or empty paths come first and compare
 * equal to each other. Other paths use String.compareTo, so a path always sorts before any longer
 * path it prefixes, such as "/a" before "/a/b".
 */
package com.alterel.boost.boostengine.adcache;

import android.text.TextUtils;

import java.util.Comparator;

class PathEntryComparator implements Comparator {
    final BatchBuilder owner;
    PathEntryComparator(BatchBuilder owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((JunkItem)o1, (JunkItem)o2);
    }

    public int compareEntries(JunkItem first, JunkItem second) {
        String p1 = first.getPath(), p2 = second.getPath();
        if (TextUtils.isEmpty(p1)) {
            return TextUtils.isEmpty(p2) ? 0 : -1;
        } else if (TextUtils.isEmpty(p2)) {
            return 1;
        } else {
            return p1.compareTo(p2);
        }
    }
}
