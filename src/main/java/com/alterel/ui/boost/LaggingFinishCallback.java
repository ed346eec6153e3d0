/*
 * Finish callback used by BoostCleaner.cleanLagging for frequent-start cleaning; on completion it
 * reports LAGGING finished, which advances the queue and the progress count.
 */
package com.alterel.ui.boost;

import com.alterel.process.abnormaldetection.CleanFinishCallback;
import com.alterel.ui.boost.BoostScanWrapper.SCAN_TYPE;

    class LaggingFinishCallback implements CleanFinishCallback {
        final BoostCleaner cleaner;

        LaggingFinishCallback(BoostCleaner pBoostCleaner) {
            this.cleaner = pBoostCleaner;
        }

        @Override
        public void onCleanFinished() {
            this.cleaner.onItemFinished(SCAN_TYPE.LAGGING);
        }
    }
