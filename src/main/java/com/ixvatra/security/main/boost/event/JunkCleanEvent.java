package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

import com.alterel.base.SizeFormatter;

/** the type of monitor engine junk clean event. */
public class JunkCleanEvent extends ClientScanItem {
    /** finish flag. */
    private boolean finished = false;
    /** junk size. */
    private long size = 0;
    /** extra size. */
    private long extraSize = 0;

    /**
     * constructor.
     * @param isEnd end flag.
     * @param junkSize junk size.
     * @param sdSize extra size.
     */
    public JunkCleanEvent(final boolean isEnd, final long junkSize, final long sdSize) {
        finished = isEnd;
        size = junkSize;
        extraSize = sdSize;
    }

    /** is finished. */
    public boolean isFinished() {
        return finished;
    }

    /** get size. */
    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return String.format("[MEJunkCleanEvent]: %s size: %s", ((isFinished()) ? "finished," : ""), SizeFormatter.formatSize(getSize()));
    }

    /** get extra size. */
    public long getExtraSize() {
        return extraSize;
    }
}
