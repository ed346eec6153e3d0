/*
 * Read-only iterator over the string array an ArrayStringList hands it when it is created.
 * nextString returns the entry at k and then advances k, and remove always throws.
 */
package com.alterel.util;

import java.util.Iterator;

class ArrayStringIterator implements Iterator {
    final String[] items;
    private int k;
    final ArrayStringList list;

    public String nextString() {
        String[] strArr = this.items;
        int i = this.k;
        this.k = i + 1;
        return strArr[i];
    }

    ArrayStringIterator(ArrayStringList list, String[] items) {
        this.list = list;
        this.items = items;
        this.k = 0;
    }

    @Override
    public Object next() {
        return nextString();
    }

    @Override
    public boolean hasNext() {
        // This compares against the length of the captured array, so a later clear() on the list,
        // which only nulls the list's field, does not end this iteration.
        return this.k < this.items.length;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
