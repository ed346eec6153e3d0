package com.alterel.boost.powerengine.cache;

/**
 * Waits on ProcessCache for an item's entry; told when the entry is put or already there.
 */
public interface CacheListener {
    void onReady(CacheEntry entry);
}
