/*
 * Mutable pair of byte counts, cache and total, both starting at zero.
 */
package com.drarivik.cleaner.bean;

public class SizePair {
    public long cacheBytes = 0;
    public long totalBytes = 0;
}
