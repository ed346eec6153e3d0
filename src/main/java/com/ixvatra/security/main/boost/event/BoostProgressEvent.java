package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

import com.ixvatra.security.main.engine.MainActEngine;

/**
 * progress event of the main engine.
 */
public class BoostProgressEvent extends ClientScanItem {
    /**
     * whether the progress is that of a clean (false: of a scan).
     */
    private boolean finished = true;

    /**
     * the percent.
     */
    private int percent = 0;

    /**
     * the transportable object.
     *
     * @param p the progress bar's progress.
     * @param isFinished whether it's the progress of a clean.
     */
    public BoostProgressEvent(final int p, final boolean isFinished) {
        finished = isFinished;
        percent = p;
    }

    /**
     * the status.
     *
     * @return whether it's the progress of a clean.
     */
    public boolean isCleaning() {
        return finished;
    }

    /**
     * get percent.
     *
     * @return percent.
     */
    public int getPercent() {
        return percent;
    }

    /**
     * get string.
     *
     * @return string.
     */
    @Override
    public String toString() {
        return String.format("[%3d%%]:  junk--"
                                     + MainActEngine.getInstance().getJunkScanner().getProgress()
                                     + ",  space--"
                                     + (MainActEngine.getInstance().getSpaceScanner() == null ? 0 : MainActEngine.getInstance().getSpaceScanner().getCount())
                                     + ",  boost--"
                                     + MainActEngine.getInstance().getBoostEngine().getProgress(), getPercent());
    }
}
