/*
 * Callback through which a monitor reports its boolean detection result.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

public interface MonitorListener {
    public void onMonitorResult(final boolean detected);
}
