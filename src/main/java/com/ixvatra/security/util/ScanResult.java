package com.ixvatra.security.util;

import com.ixvatra.security.main.boost.event.BoostScanEvent;
import com.ixvatra.security.main.boost.event.JunkCleanEvent;
import com.ixvatra.security.main.boost.event.JunkScanEvent;
import com.ixvatra.security.main.boost.event.ScanFlagEvent;
import com.ixvatra.security.main.boost.event.StorageEvent;

/**
 * What the main screen's scans found: the problems of memory and apps, the junk, the free storage,
 * and from them the phone's score (the goal, 100 when all is well).
 */
public class ScanResult {
    /** Junk from this size on lowers the score most. */
    private static final long BIG_JUNK = 500L * 1024 * 1024;
    /** Junk from this size on lowers the score somewhat. */
    private static final long SOME_JUNK = 100L * 1024 * 1024;

    private int processCount = 0;
    private long junkSize = 0;
    private int storageValue = -1;
    private boolean processDone = false;
    private boolean junkDone = false;
    private boolean storageDone = false;

    /** Process scan: each kind of problem found counts once. */
    public void update(BoostScanEvent event) {
        processCount = event.hasProblems() ? Math.max(1, event.countProblemTypes()) : 0;
        if (event.isScanDone()) {
            processDone = true;
        }
    }

    /** Process clean: a finished clean leaves no process problem. */
    public void update(ScanFlagEvent event) {
        if (event.isFinished()) {
            processCount = 0;
        }
    }

    /** Storage scan: the value is the free share of the storage in percent. */
    public void update(StorageEvent event) {
        storageValue = event.getValue();
        storageDone = true;
    }

    public void update(JunkScanEvent event) {
        junkSize = event.getSize();
        if (event.isFinished()) {
            junkDone = true;
        }
    }

    /** Junk clean: a finished clean leaves no junk. */
    public void update(JunkCleanEvent event) {
        if (event.isFinished()) {
            junkSize = 0;
        }
    }

    public int getProcessCount() {
        return processCount;
    }

    public int getJunkCount() {
        return junkSize > 0 ? 1 : 0;
    }

    /** 1 when more than 45% of the storage is used. */
    public int getStorageCount() {
        return storageValue >= 0 && 100 - storageValue > 45 ? 1 : 0;
    }

    /** True when 95% or more of the storage is used. */
    public boolean isSpaceInsufficient() {
        return storageValue >= 0 && 100 - storageValue >= 95;
    }

    /** True when the process, junk and storage scans have all reported. */
    public boolean isReady() {
        return processDone && junkDone && storageDone;
    }

    /**
     * The score: 100 less 10 for each process problem (at most 30), 30, 15 or 5 for big, some or
     * little junk, and 30 for full or 10 for busy storage; never below 0.
     */
    public int getGoal() {
        int goal = 100 - Math.min(30, processCount * 10);
        if (junkSize >= BIG_JUNK) {
            goal -= 30;
        } else if (junkSize >= SOME_JUNK) {
            goal -= 15;
        } else if (junkSize > 0) {
            goal -= 5;
        }
        if (isSpaceInsufficient()) {
            goal -= 30;
        } else if (getStorageCount() > 0) {
            goal -= 10;
        }
        return Math.max(0, goal);
    }
}
