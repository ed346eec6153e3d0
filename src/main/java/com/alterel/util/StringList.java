/*
 * Indexed, iterable list of strings with in-place set, truncate and clear.
 */
package com.alterel.util;

public interface StringList extends Iterable<String> {
    String get(int index);

    void set(int index, String value);

    void truncate(int length);

    void clear();

    int size();
}
