/*
 * Holds one process's start count, its excessive-power count and the matching entries. The
 * collector fills the list with exactly excessiveCount items, and AppStats.diff subtracts the
 * counts by process name.
 */
package com.alterel.util;

import java.util.ArrayList;

public class ProcessStats {
    
    public String    name                 ;
    public int starts;
    public int       excessiveCount       ;
    public ArrayList<ExcessivePowerStats> 
                   excessivePowers      = new ArrayList<ExcessivePowerStats>();

    @Override
    public String toString() {
        return "ProcStatus{" +
                "n='" + name + '\'' +
                ",cntStart=" + starts +
                ",cntExcessive=" + excessiveCount +
                ",listExcessivePower=" + excessivePowers +
                '}';
    }
}
