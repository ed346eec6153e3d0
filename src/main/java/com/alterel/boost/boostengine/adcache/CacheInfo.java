/*
 * Per-package display data that CacheSizeObserver copies onto the matching junk entry.
 */
package com.alterel.boost.boostengine.adcache;

class CacheInfo
{
    public int flags;
   
    public String label;
    
    public String path;
    
    public int size;
    
}
