/*
 * Receives a scan's start, each scan type as it is announced, and each type's result.
 */
package com.alterel.ui.boost;

public interface ScanCallback {

    public void onStart();

    public void onScanType(BoostScanWrapper.SCAN_TYPE type);

    public void onResult(BoostScanWrapper.SCAN_TYPE type, ScanResult result);
}
