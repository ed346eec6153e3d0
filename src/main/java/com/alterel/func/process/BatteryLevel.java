/*
 * Maps a battery percentage to a coarse level and keeps a started flag that, once set, is never
 * cleared.
 */
package com.alterel.func.process;

public class BatteryLevel {
    private int level = 0;
    private int percent;
    private boolean started = false;

    public void updatePercent(int percent) {
        // The bounds are inclusive: 96 gives level 2, 90 gives level 1 and 89 gives level 0.
        if (percent >= 95) {
            this.level = 2;
        } else if (percent >= 90) {
            this.level = 1;
        } else {
            this.level = 0;
        }
        this.percent = percent;
    }

    public void markStarted() {
        if (!this.started) {
            this.started = true;
        }
    }
}
