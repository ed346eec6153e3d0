/*
 * Carries one scene's type, status and sub-type, plus an optional CpuNotifyItem whose state can
 * override the status. update copies a newer result's type and status into this instance and
 * records in changed whether the status moved. A caller can therefore keep one instance and ask
 * after each update whether the scene changed.
 */
package com.alterel.boost.sceneengine.mainengine.data;

import com.alterel.boost.sceneengine.mainengine.item.CpuNotifyItem;

/**
 *
 * 用于传递场景状态数据
 */

public class SceneResult {

    public int sceneType;
    public int sceneStatus = -1;

    public boolean changed = true;

    public CpuNotifyItem monitor;

    public int subType = -1;


	/**
	 * checkStatus runs after monitor and status are assigned, so a normal monitor forces the
	 * status to 0 whatever status was passed in.
	 */
	public SceneResult (int type, int status,int subType, CpuNotifyItem monitor) {
        this.sceneType = type;
        this.monitor = monitor;
        this.sceneStatus = status;
        checkStatus();
        this.subType = subType;
    }

    @Override
    public String toString() {
        return "SceneResult{" +
                "mnSceneType=" + sceneType +
                ", mnSceneStatus=" + sceneStatus +
                ", mbIsChanged=" + changed +
                '}';
    }

    /**
     * With no monitor the status is left as passed.
     */
    public void checkStatus() {
        if (monitor == null) {
            return;
        }
        if (monitor.isNormal()) {
            sceneStatus = 0;
        }
    }

    public boolean isDetected() {
        boolean isDetected = false;
        if (monitor != null) {
            isDetected = monitor.isDetected();
        }
        return isDetected;
    }

    public boolean isAbnormal() {
        boolean isAbnormal = false;
        if (monitor != null) {
            isAbnormal = monitor.isAbnormal();
        }
        return isAbnormal;
    }

    /**
     * Example: stored status 1 and new status 1 give changed false; new status 2 gives true. A
     * null argument leaves every field, including changed, untouched, and monitor and subType are
     * never copied.
     */
    public void update(SceneResult newResult) {
        if (newResult == null) {
            return;
        }

        sceneType = newResult.sceneType;
        if (sceneStatus == newResult.sceneStatus) {
            changed = false;
        } else {
            changed = true;
        }
        sceneStatus = newResult.sceneStatus;
    }
}
