/*
 * Process-wide store of CacheEntry objects keyed by integer id, with a boolean flag and a list of
 * waiting callbacks for each id. putEntry stores an entry, clears its flag, then runs and empties
 * that id's callbacks. getEntry returns null while the flag is true or the entry is not ready.
 * addCallback registers a callback and, unless the flag is true, also calls it at once with the
 * stored entry, which may be null.
 */
package com.alterel.boost.boostengine.cache;

import common.collection.CacheMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CacheManager {
	private static CacheManager instance = new CacheManager();
	private final Map<Integer, CacheEntry> entries;
	private final Map<Integer, Boolean> flags;
	private final Map<Integer, List<CacheCallback>> callbacks;

	public static CacheManager getInstance() {
		return instance;
	}

	public CacheManager() {
		entries = new CacheMap<Integer, CacheEntry>();
		flags = new CacheMap<Integer, Boolean>();
		callbacks = new CacheMap<Integer, List<CacheCallback>>();
	}

	public CacheEntry getEntry(int id) {
		// A true flag hides the entry even if one is stored and ready.
		if (hasFlag(id)) {
			return null;
		}

		CacheEntry entry;
		synchronized (entries) {
			entry = entries.get(id);
		}
		
		if (entry != null && entry.isReady()) {
			return entry;
		}
		return null;
	}
	
	public void putEntry(int id, CacheEntry entry) {
		if (entry == null) {
			return;
		}
		
		synchronized (entries) {
			entries.put(id, entry);
		}
		
		// Storing an entry clears any flag that was hiding this id.
		setFlag(id, false);
		
		List<CacheCallback> callbacks_list = null;
		synchronized (callbacks) {
			callbacks_list = callbacks.get(id);
		}
		if (callbacks_list != null) {
			// The callbacks are copied and cleared under the list lock, then run outside it, so
			// onLoaded never runs while that lock is held.
			List<CacheCallback> list = new ArrayList<>();
			synchronized (callbacks_list) {
				list.addAll(callbacks_list);
				callbacks_list.clear();
			}
			for (CacheCallback cb : list) {
				cb.onLoaded(entry);
			}
		}
	}
	
	public void removeEntry(int id) {
		synchronized (entries) {
			entries.remove(id);
		}
	}
	
	/**
	 * Drops every stored entry and flag, so a new scan fills the store again; pending callbacks
	 * stay registered.
	 */
	public void clear() {
		synchronized (entries) {
			entries.clear();
		}
		synchronized (flags) {
			flags.clear();
		}
	}

	public void setFlag(int id, boolean value) {
		synchronized (flags) {
			flags.put(id, value);
		}
	}
	
	public boolean hasFlag(int id) {
		Boolean value = false;
		synchronized (flags) {
			value = flags.get(id);
		}
		// An id with no flag recorded counts as false.
		return value != null && value == true;
	}
	
	public boolean isEntryReady(int id) {
		CacheEntry entry;
		synchronized (entries) {
			entry = entries.get(id);
		}
		return entry != null && entry.isReady();
	}
	
	public void addCallback(int id, CacheCallback callback) {
		List<CacheCallback> callbacks_list = null;
		synchronized (callbacks) {
			if (callbacks.containsKey(id)) {
				callbacks_list = callbacks.get(id);
			} else {
				callbacks_list = new ArrayList<>();
				callbacks.put(id, callbacks_list);
			}
		}
		// The callback stays registered after the immediate call below, so a later putEntry for
		// this id calls it again with the new entry.
		if (callbacks_list != null) {
			synchronized (callbacks_list) {
				callbacks_list.add(callback);
			}
		}
		if (callback != null
				&& !hasFlag(id)) {
			CacheEntry entry = null;
			synchronized (entries) {
				entry = entries.get(id);
			}
			callback.onLoaded(entry);
		}
	}
}
