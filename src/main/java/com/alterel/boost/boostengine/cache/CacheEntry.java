/*
 * Base for cached lists. items stays null until setItems is called, and isReady needs it non-null
 * as well as the subclass's isValid. getItems returns a copy made under lock, or a new empty list
 * when nothing is set, and update passes data to applyData under the same lock.
 */
package com.alterel.boost.boostengine.cache;

import java.util.ArrayList;
import java.util.List;

public abstract class CacheEntry<E> {
	protected List<E> items;
	protected Object lock;
	
	public CacheEntry() {
		items = null;
		lock = new Object();
	}

	public List<E> getItems() {
		synchronized (lock) {
			if (items == null) {
				return new ArrayList<E>();
			}
			return new ArrayList<E>(items);
		}
	}
	
	public void setItems(List<E> items) {
		synchronized (lock) {
			this.items = items;
		}
	}
	
	public void update(Object object) {
		synchronized (lock) {
			applyData(object);
		}
	}

	public void prune() {}
	
	public boolean isReady() {
		synchronized (lock) {
			return items != null && isValid();
		}
	}
	
	protected abstract void applyData(Object object);
	
	protected abstract boolean isValid();
}
