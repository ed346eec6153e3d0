/*
 * Base for the scene monitors: holds the listener for boolean results and requires start and
 * isRunning.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

/**
 * 场景监控的基类
 *
 */

abstract public class Monitor {

    protected MonitorListener listener;

    public Monitor(MonitorListener listener){
        this.listener = listener;
    }

    abstract public void start();

    public abstract boolean isRunning();
}
