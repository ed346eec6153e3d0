/*
 * Holds one CPU check outcome filled by CpuCheckCallback; isWarning and isDanger classify it from
 * resultType, and reset clears every field except resultType.
 */
package com.alterel.ui.boost;

import com.alterel.ui.process.CpuStateHelper;
import com.alterel.ui.process.ProcessUsageInfo;
import com.ixvatra.security.util.ColorAnimHelper;

import java.util.List;

public class CpuScanResult extends ScanResult {
    public List<ProcessUsageInfo> processes;
    public int temperature;
    public int count;
    public boolean checked;
    public boolean hot;
    public boolean isCheckedOut;
    boolean isCleared;

    public boolean isWarning() {
        return resultType == ColorAnimHelper.TYPE_WARNING
                || resultType == ColorAnimHelper.TYPE_TOOL_WARNING;
    }

    public boolean isDanger() {
        // Danger also needs temperature, which CpuCheckCallback sets to the computed scan state,
        // to pass CpuStateHelper.isOverheated.
        return resultType == ColorAnimHelper.TYPE_DANGER
                && CpuStateHelper.isOverheated(temperature);
    }

    @Override
    void reset() {
        count = 0;
        checked = false;
        hot = false;
        isCheckedOut = false;
        temperature = 0;
        // The list is cleared before being dropped, which also empties it for any other holder of
        // the same list object.
        if (processes != null) {
            processes.clear();
            processes = null;
        }
        isCleared = false;
    }
}
