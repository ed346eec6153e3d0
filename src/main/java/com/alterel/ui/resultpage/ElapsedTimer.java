/*
 * Measures time accumulated between start and stop calls. A value is stored from the first stop
 * that runs after a start, and both totals are reported as whole seconds. A stop or resume before
 * the first start does nothing, because both check that startTime is nonzero.
 */
package com.alterel.ui.resultpage;

public class ElapsedTimer {
    long startTime, totalTime;
    long firstStopTime;   // is never cleared

    void markStart() {
        startTime = System.currentTimeMillis();
    }

    void accumulate() {
        totalTime += System.currentTimeMillis() - startTime;
    }

    public void start() {
        markStart();
    }

    public void stop() {
        // The first stop also records the total time reached so far
        if (startTime != 0) {
            accumulate();
            if (firstStopTime == 0) firstStopTime = totalTime;
        }
    }

    public void resume() {
        if (startTime != 0) {
            markStart();
        }
    }

    public int getTotalSeconds() {
        // Math.round on float seconds rounds half up, so 1499 ms gives 1 and 1500 ms gives 2.
        return Math.round(totalTime / 1000f);
    }

    public int getFirstStopSeconds() {
        return Math.round(firstStopTime / 1000f);
    }
}
