/*
 * Finish callback that does nothing; BoostCleaner gives it to the CPU cleaning that follows
 * frequent-start cleaning.
 */
package com.alterel.ui.boost;

import com.alterel.process.abnormaldetection.CleanFinishCallback;

    class EmptyCleanCallback implements CleanFinishCallback {
        final BoostCleaner cleaner;

        EmptyCleanCallback(BoostCleaner pBoostCleaner) {
            this.cleaner = pBoostCleaner;
        }

        @Override
        public void onCleanFinished() {
        }
    }
