/*
 * Holds the counts and app lists from an auto-start scan; reset clears the counts and hasFound but
 * leaves both lists in place.
 */
package com.alterel.ui.boost;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.func.process.ProcessStartInfo;

import java.util.List;

public class AutoStartScanResult extends ScanResult {
    public int count;
    public int frequentCount;
    public List<FreqStartApp> autoStartApps;
    public List<ProcessStartInfo> frequentApps;
    public boolean hasFound;

    public boolean hasResults() {
        // With count 3 and the screen off this returns false even if frequentCount is 5, because
        // frequent starts are consulted only when count is 0.
        return count > 0 ? hasAutoStarts() : hasFrequentStarts();
    }

    public boolean hasAutoStarts() {
        return BoostScanWrapper.screenOn && count > 0;
    }

    public boolean hasAutoStartCount() {
        return count > 0;
    }

    public boolean hasFrequentStarts() {
        return frequentCount > 0;
    }

    @Override
    void reset() {
        count = 0;
        frequentCount = 0;
        hasFound = false;
    }
}
