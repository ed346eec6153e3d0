package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

import com.alterel.ui.boost.BoostScanWrapper;

/** the type of monitor engine boost clean event. */
public class BoostCleanEvent extends ClientScanItem {
    /** cleaned size. */
    private long cleanedSize = 0;
    /** total size. */
    private long totalSize = 0;
    /** finish flag. */
    private boolean finished = false;
    /** scan type. */
    private BoostScanWrapper.SCAN_TYPE scanType = BoostScanWrapper.SCAN_TYPE.UNKNOWN;

    /**
     * constructor.
     * @param type scan type.
     * @param finish finish flag.
     */
    public BoostCleanEvent(final BoostScanWrapper.SCAN_TYPE type, final boolean finish) {
        scanType = type;
        finished = finish;
    }

    /**
     * get scan type.
     * @return scan type.
     */
    public BoostScanWrapper.SCAN_TYPE getScanType() {
        return scanType;
    }

    /**
     * set scan type.
     * @param t scan type.
     */
    public void setScanType(final BoostScanWrapper.SCAN_TYPE t) {
        scanType = t;
    }

    /**
     * get clean size.
     * @return clean size.
     */
    public long getCleanedSize() {
        return cleanedSize;
    }

    /**
     * clean size.
     * @param size clean size.
     */
    public void setCleanedSize(final long size) {
        cleanedSize = size;
    }

    /**
     * set total size.
     * @param size total size.
     */
    public void setTotalSize(final long size) {
        totalSize = size;
    }

    /**
     * get finish flag.
     * @return flag.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * set finish flag.
     * @param b flag.
     */
    public void setFinished(final boolean b) {
        finished = b;
    }

    @Override
    public String toString() {
        return String.format(  "[MEBoostCleanEvent]: type is: %s the size is: %d is finish %s"
                             , scanType
                             , getCleanedSize()
                             , finished);
    }
}
