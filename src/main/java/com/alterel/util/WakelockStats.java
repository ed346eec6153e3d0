/*
 * Holds one named wake lock's count and time; its package-private fields are read directly by
 * UidStats.diff.
 */
package com.alterel.util;

public class WakelockStats {
    String name;
    int count;
    long time;

    @Override
    public String toString() {
        return "n='" + name + '\'' +
                ",cnt=" + count +
                ",ts=" + time +
                ';';
    }
}
