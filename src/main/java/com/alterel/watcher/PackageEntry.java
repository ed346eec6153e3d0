/*
 * Holds a package name with a count that starts at 1 and an index that starts at 0. Equality
 * compares package names only, so list lookups match entries by name.
 */
package com.alterel.watcher;

class PackageEntry {
    String packageName;
    int count;
    int index;

    public PackageEntry(String pkgName) {
        count = 1;
        index = 0;
        packageName = pkgName;
    }

    @Override
    public boolean equals(Object obj) {
        return ((PackageEntry)obj).packageName.equals(packageName);
    }
}
