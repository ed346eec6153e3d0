/*
 * Orders ScanGroup objects by name, ignoring case. Names must be set before sorting, because the
 * ScanGroup constructor leaves them null.
 */
package com.alterel.boost.boostengine.adcache;

import java.util.Comparator;

class NameComparator implements Comparator {
    final ApkScanItem owner;
    NameComparator(ApkScanItem owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((ScanGroup)o1, (ScanGroup)o2);
    }

    public int compareNames(ScanGroup o1, ScanGroup o2) {
        return o1.name.compareToIgnoreCase(o2.name);
    }
}
