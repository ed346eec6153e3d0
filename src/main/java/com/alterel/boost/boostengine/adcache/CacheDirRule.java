/*
 * Describes one storage directory rule for AdCacheScanner: a path relative to the storage root, a
 * display label, a priority and a category used for the lock lookup and the entry's count.
 */
package com.alterel.boost.boostengine.adcache;

/**
 * cache rule class
 */
class CacheDirRule
{
    final AdCacheScanner owner;
    
    public String path = null;

    public String label = null;

    public int priority = 0;

    public int category = 0;

    public CacheDirRule(AdCacheScanner owner, String path, String label, int priority, int category)
    {
        this.owner = owner;
        this.path = path;
        this.label = label;
        this.priority = priority;
        this.category = category;
    }
}
