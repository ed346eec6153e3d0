/*
 * Progress callbacks from BoostCleaner: run start, each item's start and finish, and the final
 * finished count.
 */
package com.alterel.ui.boost;

import com.alterel.ui.boost.BoostScanWrapper.SCAN_TYPE;

public interface BoostProgressListener {
    public void onCleanStart();

    public void onProgress(int finished);

    public void onItemStart(SCAN_TYPE type);

    public void onItemFinished(SCAN_TYPE type);
}
