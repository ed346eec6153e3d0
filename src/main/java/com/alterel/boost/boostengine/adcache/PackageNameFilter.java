/*
 * Name filter for FileLister that accepts names starting with "com.", ignoring case, whatever the
 * parent or entry type.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.util.INameFilter;

class PackageNameFilter implements INameFilter
{
    final AdCacheScanner owner;
    
    PackageNameFilter (AdCacheScanner owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(String parent, String name, boolean isDir)
    {
        return name.toLowerCase().startsWith("com.");
    }
    
}
