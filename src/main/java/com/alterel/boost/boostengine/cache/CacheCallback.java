/*
 * CacheManager calls onLoaded with the CacheEntry for an id, or with null when addCallback finds
 * no entry stored yet.
 */
package com.alterel.boost.boostengine.cache;

public interface CacheCallback {
	public void onLoaded(Object key);
}
