/*
 * Listener that BoostCleaner.doCleanMemory passes to CleanTaskRunner. The memory item ends in
 * onTaskError: when the object is a ProcessCleanTask, its freed size and the current memory level
 * go into BoostStatus, and in either case MEMORY is reported finished. The other two callbacks do
 * nothing.
 */
package com.alterel.ui.boost;

import com.alterel.boost.boostengine.clean.CleanListener;
import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.func.process.MemoryInfo;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.boost.BoostScanWrapper.SCAN_TYPE;

class MemoryCleanCallback implements CleanListener {
        final BoostCleaner cleaner;

        MemoryCleanCallback(BoostCleaner pBoostCleaner) {
            this.cleaner = pBoostCleaner;
        }

        @Override
        public void onTaskError(int i, Object obj) {
            if(null != obj && obj instanceof ProcessCleanTask) {
                ProcessCleanTask pct = (ProcessCleanTask) obj;
                DebugLog.logDebug("boost onCleanFinish " + pct.freedSize);
                // The freed size goes into elapsedTime, which BoostCleaner's debug log prints as
                // the boosted memory size.
                BoostStatus.getInstance().elapsedTime = pct.freedSize;
                BoostStatus.getInstance().level = MemoryInfo.getCurrent();
            }
            this.cleaner.onItemFinished(SCAN_TYPE.MEMORY);
        }

        @Override
        public void onTaskFinished(int i) {
        }

        @Override
        public void onTaskProgress(int i, Object obj) {
        }
    }
