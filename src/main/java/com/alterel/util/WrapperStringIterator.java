/*
 * Iterator that reads through a StringStore and checks its size on each hasNext, so a truncate on
 * the store during iteration ends the iteration early. remove always throws.
 */
package com.alterel.util;

import java.util.Iterator;

class WrapperStringIterator implements Iterator {
    private int k;
    final WrapperStringList list;
    final StringStore store;

    public String nextString() {
        StringStore localStore = this.store;
        int i = this.k;
        this.k = i + 1;
        return localStore.get(i);
    }

    WrapperStringIterator(WrapperStringList list, StringStore store) {
        this.list = list;
        this.store = store;
        this.k = 0;
    }

    @Override
    public Object next() {
        return nextString();
    }

    @Override
    public boolean hasNext() {
        return this.k < this.store.size();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
