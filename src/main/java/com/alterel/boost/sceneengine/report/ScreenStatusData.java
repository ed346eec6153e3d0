package com.alterel.boost.sceneengine.report;

/**
 * One sampling round of the screen: brightness, light, battery and time taken 5 s, 1 min and
 * 20 min after the start, and the day slot of the last round that was reported.
 */
class ScreenStatusData {
    int brightnessMode;
    int brightness5s;
    int brightness1m;
    int brightness20m;
    int light5s;
    int light1m;
    int light20m;
    int battery5s;
    int battery1m;
    int battery20m;
    int time5s;
    int time1m;
    int time20m;
    int timeSlot = -1;
    private int lastSlot = -1;

    int getLastSlot() {
        return lastSlot;
    }

    void setLastSlot(int slot) {
        this.lastSlot = slot;
    }

    /** Clears the samples of the round; the last reported slot stays. */
    void reset() {
        brightnessMode = 0;
        brightness5s = brightness1m = brightness20m = 0;
        light5s = light1m = light20m = 0;
        battery5s = battery1m = battery20m = 0;
        time5s = time1m = time20m = 0;
        timeSlot = -1;
    }
}
