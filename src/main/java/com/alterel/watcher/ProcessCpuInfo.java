/*
 * Holds one process's CPU samples and its abnormal flag. Equality uses only pid, so list lookups
 * match any entry for the same process.
 */
package com.alterel.watcher;

public class ProcessCpuInfo
{
    public int pid;
    public float cpuRate;
    public String packageName;
    public String processName;
    public String className;
    public int priority;
    public long startTime;
    public long endTime;
    public int maxSamples = 20;
    public int sampleCount;
    public long[] timeHistory;
    public int[] cpuHistory;
    public boolean isAbnormal;

    public ProcessCpuInfo()
    {
        this.isAbnormal = false;
    }

    @Override
    public boolean equals(Object other)
    {
        // Assumes other is a ProcessCpuInfo; any other type throws ClassCastException.
        return this.pid == ((ProcessCpuInfo) other).pid;
    }

}
