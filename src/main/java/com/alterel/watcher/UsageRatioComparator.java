/*
 * Comparator that orders processes by restartCount / (launchCount + 1) ascending and breaks ties
 * by memoryLevel ascending.
 */
package com.alterel.watcher;

import java.util.Comparator;

class UsageRatioComparator implements Comparator {
    final ProcessMemoryWatcherImpl watcher;
    
    UsageRatioComparator(ProcessMemoryWatcherImpl watcher) {
        this.watcher = watcher;
    }

    public int compare(Object lhs, Object rhs) {
        return compareByRatio((ProcessInfoGeneric)lhs, (ProcessInfoGeneric)rhs);
    }
    
    /**
     * Adding 1 avoids division by zero. Example: restarts 3 and launches 5 give 0.5, while
     * restarts 1 and launches 0 give 1.0, so the first process sorts earlier. The float cast keeps
     * the fraction.
     */
    public int compareByRatio(ProcessInfoGeneric pi1, ProcessInfoGeneric pi2) {
        float r1 = pi1.restartCount / (float)(pi1.launchCount + 1);
        float r2 = pi2.restartCount / (float)(pi2.launchCount + 1);
        if (r1 > r2)
            return 1;
        else if (r1 < r2)
            return -1;
        else {
            if (pi1.memoryLevel > pi2.memoryLevel)
                return 1;
            else if (pi1.memoryLevel < pi2.memoryLevel)
                return -1;
            else
                return 0;
        }
    }
}
