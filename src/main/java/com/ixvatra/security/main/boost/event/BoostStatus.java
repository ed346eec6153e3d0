package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

import com.alterel.ui.boost.AutoStartScanResult;
import com.alterel.ui.boost.CpuScanResult;
import com.alterel.ui.boost.MemoryScanResult;

/**
 * holds the boost scan results.
 */
public class BoostStatus extends ClientScanItem {
    /**
     * junk info result.
     */
    protected AutoStartScanResult junkInfo = null;
    /**
     * space info result.
     */
    protected MemoryScanResult spaceInfo = null;
    /**
     * rocket boost info result.
     */
    protected CpuScanResult boostInfo = null;

    /**
     * junk info has results with frequent starts.
     *
     * @return true if so
     */
    public boolean hasJunkData() {
        return null != junkInfo && junkInfo.hasResults() && junkInfo.hasFrequentStarts();
    }

    /**
     * junk info has results with auto starts.
     *
     * @return true if so
     */
    public boolean canCleanJunk() {
        return null != junkInfo && junkInfo.hasResults() && junkInfo.hasAutoStarts();
    }

    /**
     * junk info has results.
     *
     * @return true if so
     */
    public boolean hasJunkInfo() {
        return (null == junkInfo) ? false : junkInfo.hasResults();
    }

    /**
     * rocket boost count.
     *
     * @return count, 0 without boost info
     */
    public int getBoostCount() {
        return (null == boostInfo) ? 0 : boostInfo.count;
    }

    /**
     * @return CPU temperature of boost info, 0 without it
     */
    public int getCpuTemperature() {
        return (null == boostInfo) ? 0 : boostInfo.temperature;
    }

    /**
     * boost warning, needs space info as well.
     *
     * @return true if boost info warns
     */
    public boolean hasBoostReady() {
        return (null != boostInfo && null != spaceInfo) && boostInfo.isWarning();
    }

    /**
     * boost danger.
     *
     * @return true if boost info reports danger
     */
    public boolean isBoostDone() {
        return (null == boostInfo) ? false : boostInfo.isDanger();
    }

    /**
     * memory warning, needs boost info as well.
     *
     * @return true if space info is cleanable
     */
    public boolean hasSpaceReady() {
        return (null != spaceInfo && null != boostInfo) && spaceInfo.isCleanable();
    }

    /**
     * memory result type reaches the boost result type.
     *
     * @return true if so
     */
    public boolean isSpaceEnough() {
        return (null != spaceInfo && null != boostInfo) && spaceInfo.resultType >= boostInfo.resultType;
    }

    /**
     * memory high risk.
     *
     * @return true if space info reports high risk
     */
    public boolean isSpaceDone() {
        return (null == spaceInfo) ? false : spaceInfo.isHighRisk();
    }

    /**
     * set mem junk scan info.
     *
     * @param i junk scan info
     */
    public void setJunkInfo(AutoStartScanResult i) {
        junkInfo = i;
    }

    /**
     * set memory scan info.
     *
     * @param i memory scan info
     */
    public void setSpaceInfo(MemoryScanResult i) {
        spaceInfo = i;
    }

    /**
     * set rocket boost scan info.
     *
     * @param i boost scan info
     */
    public void setBoostInfo(CpuScanResult i) {
        boostInfo = i;
    }

    /**
     * @return frequent start count of junk info, 0 without it
     */
    public int getJunkCount() {
        return (null == junkInfo) ? 0 : junkInfo.frequentCount;
    }

    /**
     * @return count of space info, 0 without it
     */
    public int getSpaceCount() {
        return (null == spaceInfo) ? 0 : spaceInfo.count;
    }

    /**
     * @return size of space info, 0 without it
     */
    public long getSpaceSize() {
        return (null == spaceInfo) ? 0 : spaceInfo.size;
    }

    /**
     * @return count of junk info, 0 without it
     */
    public int getJunkSize() {
        return (null == junkInfo) ? 0 : junkInfo.count;
    }
}
