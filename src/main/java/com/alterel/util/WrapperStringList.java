/*
 * StringList that forwards every call to a StringStore it owns. A null store is refused at
 * construction. clear() detaches the store before releasing it, so release runs once, a second
 * clear does nothing, and later calls throw NullPointerException.
 */
package com.alterel.util;

import java.util.Iterator;

class WrapperStringList implements StringList {
    protected StringStore store = null;

    public WrapperStringList(StringStore newStore) {
        if (newStore == null) {
            throw new NullPointerException();
        }
        this.store = newStore;
    }

    @Override
    public Iterator<String> iterator() {
        StringStore localStore = this.store;
        if (localStore == null) {
            throw new NullPointerException();
        }
        // The iterator keeps its own store reference, so clear() nulling this field does not stop
        // it from reading.
        return new WrapperStringIterator(this, localStore);
    }

    @Override
    public int size() {
        StringStore localStore = this.store;
        if (localStore == null) {
            throw new NullPointerException();
        }
        return localStore.size();
    }

    @Override
    public String get(int idx) {
        StringStore localStore = this.store;
        if (localStore == null) {
            throw new NullPointerException();
        }
        return localStore.get(idx);
    }

    @Override
    public void set(int idx, String value) {
        StringStore localStore = this.store;
        if (localStore == null) {
            throw new NullPointerException();
        }
        localStore.set(idx, value);
    }

    @Override
    public void truncate(int len) {
        StringStore localStore = this.store;
        if (localStore == null) {
            throw new NullPointerException();
        }
        localStore.truncate(len);
    }

    @Override
    public void clear() {
        StringStore localStore = this.store;
        // Nulling the field first means the list is already detached even if release throws.
        this.store = null;
        if (localStore != null) {
            localStore.release();
        }
    }
}
