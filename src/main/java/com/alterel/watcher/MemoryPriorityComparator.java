/*
 * Comparator that orders processes by memoryLevel ascending and breaks ties by launchTime
 * ascending, so a sort puts lower levels and earlier launches first.
 */
package com.alterel.watcher;

import java.util.Comparator;

class MemoryPriorityComparator implements Comparator {

    final ProcessMemoryWatcherImpl watcher;
    
    MemoryPriorityComparator(ProcessMemoryWatcherImpl watcher) {
        this.watcher = watcher;
    }

    public int compare(Object lhs, Object rhs) {
        return compareByPriority((ProcessInfoGeneric)lhs, (ProcessInfoGeneric)rhs);
    }
    
    /**
     * Example: levels 2 and 3 give -1 whatever the launch times. Equal levels with launch times
     * 100 and 200 give -1. Equal levels and equal times give 0.
     */
    public int compareByPriority(ProcessInfoGeneric pi1, ProcessInfoGeneric pi2) {
        if (pi1.memoryLevel > pi2.memoryLevel)
            return 1;
        else if (pi1.memoryLevel < pi2.memoryLevel)
            return -1;
        else {
            if (pi1.launchTime > pi2.launchTime)
                return 1;
            else if (pi1.launchTime < pi2.launchTime)
                return -1;
            else
                return 0;
        }
    }
}
