/*
 * Cached list of processes for a clean, valid only while CleanTimeUtil reports the scan for its
 * mode as fresh. totalSize starts as the available memory. Each package name fed in removes the
 * matching process and moves its memory into the freed and total counts.
 */
package com.alterel.boost.boostengine.process;

import com.alterel.boost.boostengine.cache.CacheEntry;
import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessModel;

public class ProcessCleanTask extends CacheEntry<ProcessModel> {

    public long remainingSize = 0;
    public long freedSize = 0;
    public long totalSize = 0;
    private int mode = 1;
    /** Used memory in percent when the list was made. */
    public int memoryState = MemoryInfo.getUsedPercent();

    public ProcessCleanTask() {
        super();
        totalSize = MemoryInfo.getAvailableMemory();
    }

    // Drops the process with the given package name and accounts its memory as freed.
    @Override
    protected void applyData(Object feed) {
        if (items != null && feed instanceof String) {
            String target = (String) feed;
            ProcessModel matched = null;
            for (ProcessModel processModel : items) {
                // Stops at the first match, so each name fed in removes at most one entry.
                if (processModel.getPkgName().equals(target)) {
                    matched = processModel;
                    break;
                }
            }
            if (matched != null) {
                // Adds the memory to freed and total and subtracts it from remaining, so freed
                // plus remaining stays the same; a 50 MB process moves 50 MB.
                freedSize += matched.getMemory();
                remainingSize -= matched.getMemory();
                totalSize += matched.getMemory();
                items.remove(matched);
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }

    @Override
    protected boolean isValid() {
        return CleanTimeUtil.isScanFresh(getMode());
    }
}
