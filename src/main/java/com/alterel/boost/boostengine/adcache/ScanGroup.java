/*
 * A mutable group of scan results with a name, a count, and lists of paths and entries. The name
 * starts null and the count at zero.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.util.PathScanEntry;

import java.util.List;

class ScanGroup {
    final ApkScanItem owner;
    ScanGroup(ApkScanItem owner) {
        this.owner = owner;
        this.name = null;
        this.count = 0;
    }

    public List<String> paths;
    public List<PathScanEntry> items;
    public String name;
    public int count;
}
