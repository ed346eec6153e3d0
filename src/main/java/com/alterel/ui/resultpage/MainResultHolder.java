/*
 * Holds one process-wide ResultHelper.MainResult that boost and junk-cleaning code fill in and a
 * result page reads back. Values are copied in from a BoostStatus and a junk size, cleared through
 * reset, and written to the verbose debug log on every read.
 */
package com.alterel.ui.resultpage;

import com.alterel.security.debug.DebugLog;
import com.alterel.ui.boost.BoostStatus;
import com.alterel.ui.resultpage.lite.ResultHelper;

public class MainResultHolder {

    private static MainResultHolder instance = null;

    private ResultHelper.MainResult mainResult = new ResultHelper.MainResult();

    /**
     * The lazy singleton is created under the class lock, so concurrent first calls still share
     * one holder; the result object itself is not guarded.
     */
    public static synchronized MainResultHolder getInstance() {
        if (instance == null) {
            instance = new MainResultHolder();
        }
        return instance;
    }

    /**
     * Returns the live shared object rather than a snapshot, and logs its four numeric fields
     * first.
     */
    public ResultHelper.MainResult getMainResult() {
        logResult();
        return mainResult;
    }

    /**
     * Each status field is copied straight into the field assigned here, including the two list
     * references, so later changes to those lists show through the result.
     */
    public void fillFromBoost(BoostStatus status) {
        mainResult.mCleanedMemorySize = status.elapsedTime;
        mainResult.mBoostPercent = status.boostedCount;
        mainResult.mBoostedTemp = status.progress;
        mainResult.mCurTemp = status.score;

        mainResult.laggingAutoStartList = status.freqStartApps;
        mainResult.laggingCPUList = status.appNames;
    }

    public void setCleanedJunkSize(long sizeKB) {
        mainResult.mCleanedJunkSize = sizeKB;
    }

    public void reset() {
        mainResult.reset();
    }

    public void logResult() {
        StringBuilder sb = new StringBuilder();
        sb.append("MainResult # ");
        sb.append("memorySize=");
        sb.append(mainResult.mCleanedMemorySize);
        sb.append(",boostPercent=");
        sb.append(mainResult.mBoostPercent);
        sb.append(",boostTemp=");
        sb.append(mainResult.mBoostedTemp);
        sb.append(",nowTemp=");
        sb.append(mainResult.mCurTemp);

        DebugLog.logVerbose(sb.toString());
    }
}
