/*
 * Run settings read by BoostCleaner: follow-up CPU cleaning and queued dispatch.
 */
package com.alterel.ui.boost;

/**
 * 清理选项
 */
public class CleanOptions {
    public boolean cpuNeeded = true;
    public boolean runQueued;
    public int count = 0;
}
