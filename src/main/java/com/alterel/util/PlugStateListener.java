/*
 * IndexCallback that SceneMonitor hands to its SensorMonitor. State 1 sets the collector's screen
 * state to true and any other value sets it to false; SceneCollector stores that flag as the
 * scene's moving field.
 */
package com.alterel.util;

class PlugStateListener implements IndexCallback {
    final SceneMonitor monitor;

    PlugStateListener(SceneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onIndex(int state) {
        if (1 == state) {
            SceneCollector.getInstance().setScreenState(true);
        } else {
            SceneCollector.getInstance().setScreenState(false);
        }
    }
}
