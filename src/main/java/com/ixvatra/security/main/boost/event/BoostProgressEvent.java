package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

import com.ixvatra.security.main.engine.MainActEngine;

/**
 * progress event of the main engine.
 */
public class BoostProgressEvent extends ClientScanItem {
    /**
     * whether it's done.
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
     * @param isFinished whether it's finished.
     */
    public BoostProgressEvent(final int p, final boolean isFinished) {
        finished = isFinished;
        percent = p;
    }

    /**
     * the status.
     *
     * @return return finished.
     */
    public boolean isFinished() {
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
                                     + (MainActEngine.getInstance().getSpaceScanner() == null ? 0 : MainActEngine.getInstance().getSpaceScanner().getProgress())
                                     + ",  boost--"
                                     + MainActEngine.getInstance().getBoostEngine().getProgress(), getPercent());
    }
}
