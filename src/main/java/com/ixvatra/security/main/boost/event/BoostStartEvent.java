package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

import com.alterel.ui.boost.BoostScanWrapper;

/** the type of monitor engine start boost event. */
public class BoostStartEvent extends ClientScanItem {
    /** scan type. */
    BoostScanWrapper.SCAN_TYPE scanType = BoostScanWrapper.SCAN_TYPE.UNKNOWN;

    /**
     * constructor.
     * @param type scan type.
     */
    public BoostStartEvent(final BoostScanWrapper.SCAN_TYPE type) {
        scanType = type;
    }

    /**
     * get scan type.
     * @return scan type.
     */
    public BoostScanWrapper.SCAN_TYPE getScanType() {
        return scanType;
    }

    @Override
    public String toString() {
        return "[MEBoostStartEvent] : " + scanType.ordinal();
    }
}
