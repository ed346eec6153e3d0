package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

import com.alterel.base.SizeFormatter;

/**
 * the type of monitor engine junk scan event.
 */
public class JunkScanEvent extends ClientScanItem {
    /**
     * finished flag.
     */
    private boolean finished = false;

    /**
     * size.
     */
    private long size = 0;

    /**
     * constructor.
     * @param scanEnd boolean flag.
     * @param size size.
     */
    public JunkScanEvent(final boolean scanEnd, final long size) {
        finished = scanEnd;
        this.size = size;
    }

    /**
     * return the status.
     * @return whether the scan is finished.
     */
    public boolean isFinished() {
        return this.finished;
    }

    /**
     * get size.
     * @return size.
     */
    public long getSize() {
        return this.size;
    }

    @Override
    public String toString() {
        return String.format("[MEJunkScanEvent]: %s size: %s", ((isFinished()) ? "finished," : ""), SizeFormatter.formatSize(getSize()));
    }
}
