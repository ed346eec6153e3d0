/*
 * Passed to BatteryScanningLayout.startScanning and called once the scan animation ends.
 */
package com.alterel.boost.ui.widget;

public interface ScanCallback {
    void onAnimationFinished();
}
