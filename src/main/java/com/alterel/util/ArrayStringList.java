/*
 * Fixed-size StringList backed directly by the array passed in, with get and set reading and
 * writing its slots in place. A null array is refused at construction. clear() drops the array,
 * and after that every other method throws NullPointerException.
 */
package com.alterel.util;

import java.util.Iterator;

class ArrayStringList implements StringList {
    protected String[] items = null;

    public ArrayStringList(String[] values) {
        if (values == null) {
            throw new NullPointerException();
        }
        this.items = values;
    }

    @Override
    public Iterator<String> iterator() {
        String[] localItems = this.items;
        if (localItems == null) {
            throw new NullPointerException();
        }
        return new ArrayStringIterator(this, localItems);
    }

    @Override
    public int size() {
        String[] localItems = this.items;
        if (localItems == null) {
            throw new NullPointerException();
        }
        return localItems.length;
    }

    @Override
    public String get(int idx) {
        String[] localItems = this.items;
        if (localItems == null) {
            throw new NullPointerException();
        }
        // An idx outside 0 to size()-1 raises ArrayIndexOutOfBoundsException from the array
        // access.
        return localItems[idx];
    }

    @Override
    public void set(int idx, String value) {
        String[] localItems = this.items;
        if (localItems == null) {
            throw new NullPointerException();
        }
        localItems[idx] = value;
    }

    @Override
    public void truncate(int len) {
        // This only shrinks. A len at or above the current length leaves the array alone.
        // Otherwise the field is replaced with FileSizeCalc.copyOf(items, len), and iterators
        // created earlier keep reading the array they captured.
        String[] localItems = this.items;
        if (localItems == null) {
            throw new NullPointerException();
        } else if (localItems.length > len) {
            this.items = FileSizeCalc.copyOf(localItems, len);
        }
    }

    @Override
    public void clear() {
        this.items = null;
    }
}
