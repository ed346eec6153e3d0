package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

/**
 * the storage scan event of the main engine: the storage score (used percent) and the number of
 * storage problems found.
 */
public class StorageEvent extends ClientScanItem {
    private final int value;
    private final int count;

    public StorageEvent(final int value, final int count) {
        this.value = value;
        this.count = count;
    }

    /**
     * @return the storage score, or -1 when the storage is not known.
     */
    public int getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "StorageEvent value=" + value + " count=" + count;
    }
}
