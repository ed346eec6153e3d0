package com.alterel.util;

/**
 * Backing store of a WrapperStringList: indexed strings that can be cut short and released.
 */
interface StringStore {
    int size();

    String get(int index);

    void set(int index, String value);

    void truncate(int length);

    void release();
}
