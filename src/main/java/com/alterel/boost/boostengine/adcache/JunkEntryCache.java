/*
 * Keeps a cached list of JunkInfo items that is always valid and ignores update data; prune
 * removes every item whose check flag is set.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.boost.boostengine.cache.CacheEntry;
import com.drarivik.cleaner.bean.JunkInfo;

import java.util.Iterator;

public class JunkEntryCache extends CacheEntry<JunkInfo> {

	@Override
	protected void applyData(Object object) {
	}
	
	@Override
	protected boolean isValid() {
		return true;
	}
	
	@Override
	public void prune() {
		// Prune the items which has already been selected.
		if (items != null) {
			// Locks the list object itself, not the lock field that getItems and setItems use.
			synchronized (items) {
				Iterator<JunkInfo> it = items.iterator();
				while (it.hasNext()) {
					JunkInfo junk = it.next();
					if (junk != null && junk.isCheck()) {
						it.remove();
					}
				}
			}
		}
	}
}
