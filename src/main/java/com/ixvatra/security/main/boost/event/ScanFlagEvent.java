package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

/**
 * scan flag event.
 */
public class ScanFlagEvent extends ClientScanItem {
    /**
     * scan finished flag.
     */
    private boolean finished = false;
    /**
     * count.
     */
    private int count = 0;

    /**
     * constructor.
     * @param b unused; the flag always starts as finished.
     */
    public ScanFlagEvent(final boolean b) {
        finished = true;
    }

    /**
     * get finished flag.
     * @return finished flag.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * set finish flag.
     * @param b boolean flag.
     */
    public void setFinished(final boolean b) {
        finished = b;
    }

    /**
     * get count.
     * @return count.
     */
    public int getCount() {
        return count;
    }

    /**
     * set count.
     * @param c count.
     */
    public void setCount(final int c) {
        count = c;
    }
}
