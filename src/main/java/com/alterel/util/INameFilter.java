package com.alterel.util;

/**
 * Decides which directory entries a native file search keeps.
 */
public interface INameFilter {
    boolean accept(String parent, String name, boolean isDir);
}
