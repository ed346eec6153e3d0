/*
 * Reports a key with a long time value and three int values.
 */
package com.alterel.util;

public interface UsageReporter2 {
    void report(String key, long time, int first, int second, int third);
}
