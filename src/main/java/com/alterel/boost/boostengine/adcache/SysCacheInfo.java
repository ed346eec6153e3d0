/*
 * Cache data for a package on external storage; its size is added to the package total by
 * CacheSizeObserver.
 */
package com.alterel.boost.boostengine.adcache;

import java.util.List;

public class SysCacheInfo
{
    /**
     * cache size
     */
    public long size;
    
    public String path;
    
    public List<String> files;
}
