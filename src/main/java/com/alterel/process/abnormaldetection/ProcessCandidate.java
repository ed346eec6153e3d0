package com.alterel.process.abnormaldetection;

import com.alterel.func.process.ExpensiveApp;

/**
 * The wrapper features a single target process and its reports.
 */
final class ProcessCandidate {

    protected final ExpensiveApp process;
    protected final LagPkgDetailsReport stats;
    protected String label;
    protected int count;
    protected long appSize;
    /**
     * New candidates start as notified, not dismissed and not flagged, with count 0.
     */
    protected boolean notified = true;
    protected boolean dismissed;
    protected boolean flagged;

    /**
     * Constructs the wrapper of a target process.
     *
     * @param process The process that you want to filter out.
     */
    public ProcessCandidate(ExpensiveApp process) {
        this.process = process;
        // Each candidate gets its own empty report.
        this.stats = new LagPkgDetailsReport();
    }

}
