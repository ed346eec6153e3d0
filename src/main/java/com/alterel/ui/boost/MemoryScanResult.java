/*
 * Holds one memory scan outcome; isCleanable and isHighRisk both require found, so with nothing
 * recoverable neither is true whatever resultType says.
 */
package com.alterel.ui.boost;

import com.alterel.func.process.ProcessModel;
import com.ixvatra.security.util.ColorAnimHelper;

import java.util.List;

public class MemoryScanResult extends ScanResult {
    public int count;
    public long size;
    public boolean found;
    public boolean isCleaned;
    public boolean isFresh;
    public List<ProcessModel> processes;
    boolean isChecked;

    public boolean isCleanable() {
        return found
                && (resultType == ColorAnimHelper.TYPE_WARNING || resultType == ColorAnimHelper.TYPE_TOOL_WARNING);
    }

    public boolean isHighRisk() {
        return found && resultType == ColorAnimHelper.TYPE_DANGER;
    }

    @Override
    void reset() {
        count = 0;
        size = 0;
        found = false;
        isCleaned = false;
        isFresh = false;
        // reset leaves resultType unchanged and clears the list in place before dropping it, which
        // empties it for anyone else holding the same list.
        if (processes != null) {
            processes.clear();
            processes = null;
        }
        isChecked = false;
    }
}
