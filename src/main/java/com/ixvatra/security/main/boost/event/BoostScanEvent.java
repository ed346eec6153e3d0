package com.ixvatra.security.main.boost.event;

/**
 * the type of monitor engine boost scan event.
 */
public class BoostScanEvent extends BoostStatus {
    /**
     * problem flag.
     */
    private int problemFlags = 0;

    /**
     * scan finished.
     */
    private boolean scanDone = false;

    /**
     * normal flag.
     */
    private int normalFlags = 0;

    /**
     * constructor.
     * @param isDone scan finished flag.
     */
    public BoostScanEvent(final boolean isDone) {
        setScanDone(isDone);
    }

    /**
     * count problem types.
     * @return problem type count.
     */
    public int countProblemTypes() {
        int count = 0;
        if (hasSpaceReady() || isSpaceDone()) {
            ++count;
        }
        if (hasBoostReady() || isBoostDone()) {
            return ++count;
        }
        return count;
    }

    /**
     * get normal flag.
     * @return normal flag.
     */
    public int getNormalFlags() {
        return normalFlags;
    }

    /**
     * add normal flag.
     * @param flags flag.
     */
    public void addNormalFlags(final int flags) {
        normalFlags |= flags;
    }

    /**
     * is scan done.
     * @return scan done flag.
     */
    public boolean isScanDone() {
        return scanDone;
    }

    /**
     * set scan done.
     * @param b scan done flag.
     */
    public void setScanDone(final boolean b) {
        scanDone = b;
    }

    @Override
    public String toString() {
        return "[MEBoostScanEvent] : problem: " + getProblemFlags() + " and normal is: " + getNormalFlags();
    }

    /**
     * whether any problem flag is set.
     * @return true has problem, false does not.
     */
    public boolean hasProblems() {
        return problemFlags != 0;
    }

    /**
     * add problem flag.
     * @param flag boost status flag.
     */
    public void addProblemFlags(final int flag) {
        problemFlags |= flag;
    }

    /**
     * get problem flag.
     * @return problem flag.
     */
    public int getProblemFlags() {
        return problemFlags;
    }
}
