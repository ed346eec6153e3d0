/*
 * No-op base for FileOperator. Every notify method does nothing, and every int query, including
 * compareSize, returns 0. A subclass overrides only the calls it needs, and every other call has
 * no effect or reports 0.
 */
package com.alterel.util;

import java.io.File;

public abstract class FileOperatorAdapter implements FileOperator {
    @Override
    public void notifyRenamed(String start, String fileName) {
    }

    @Override
    public void notifyCopied(String archive, String dirname) {
    }

    @Override
    public int countEntries(File file) {
        return 0;
    }

    @Override
    public int measureSize(File file) {
        return 0;
    }

    @Override
    public void notifyDeleted(String from, String start) {
    }

    @Override
    public void notifyMoved(String from, String entry) {
    }

    @Override
    public int getDepth(File file) {
        return 0;
    }

    @Override
    public int getLength(File file) {
        return 0;
    }

    @Override
    public int compareSize(File file, File bakFile) {
        return 0;
    }
}
