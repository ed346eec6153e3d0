/*
 * Contract for file operation notifications carrying from and to paths, plus int-valued queries on
 * File objects and a comparison between two files.
 */
package com.alterel.util;

import java.io.File;

public interface FileOperator {
    void notifyRenamed(String from, String to);

    void notifyCopied(String from, String to);

    int countEntries(File file);

    int measureSize(File file);

    void notifyDeleted(String from, String to);

    void notifyMoved(String from, String to);

    int getDepth(File file);

    int getLength(File file);

    int compareSize(File first, File second);
}
