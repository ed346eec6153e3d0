package com.alterel.util;

/**
 * Told of each file a path scan finds, with its size and file type.
 */
public interface IPathScanCallback {
    void onFile(String path, long size, int fileType);
}
