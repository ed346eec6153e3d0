/*
 * Process-wide holder of boost progress and results, reached through a lazily created single
 * instance. reset returns every field to its start value and clears and drops both lists.
 */
package com.alterel.ui.boost;

import com.alterel.autostarts.core.FreqStartApp;

import java.util.List;

public class BoostStatus {

    private static BoostStatus instance = null;
    public int boostedCount = 0;
    public int totalCount = 0;
    public long elapsedTime = 0L;
    public int scanType;
    public boolean abnormal;
    public List<FreqStartApp> freqStartApps = null;
    public List<String> appNames = null;
    public boolean finished = false;
    public int progress = 0;
    /**
     * BoostScanWrapper sets this to the rounded CPU usage.
     */
    public int score = 0;
    public int level = 0;

    public static BoostStatus getInstance() {
        if (instance == null) {
            instance = new BoostStatus();
        }
        return instance;
    }

    public void reset() {
        boostedCount = 0;
        totalCount = 0;
        elapsedTime = 0;
        finished = false;
        progress = 0;
        score = 0;
        scanType = 0;
        abnormal = false;
        level = 0;
        // Lists are cleared before being dropped, so any other holder of the same list sees it
        // empty.
        if (null != freqStartApps) {
            freqStartApps.clear();
            freqStartApps = null;
        }
        if (null != appNames) {
            appNames.clear();
            appNames = null;
        }
    }
}
