package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

/**
 * event carrying a count.
 */
public class BoostCountEvent extends ClientScanItem {
    /**
     * app count.
     */
    protected int count = 0;

    /**
     * set app count.
     * @param c app count.
     */
    public void setCount(final int c) {
        count = c;
    }

    /**
     * get app count.
     * @return app count.
     */
    public int getCount() { return count; }
}
