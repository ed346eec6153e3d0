/*
 * Fills the five-second sample fields of the collector's shared data: brightness, a light reading
 * that may wait up to 3 seconds, battery percentage, and the epoch time in seconds.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class Sample5sTask implements Runnable {
    final HardwareStatusCollector collector;

    Sample5sTask(HardwareStatusCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.data.brightness5s = collector.getScreenBrightness();
        collector.data.light5s = collector.readLightSensor();
        collector.data.battery5s = AppSettings.getInstance(MoSecurityApplication.getInstance()
                .getApplicationContext()).getCurrentBatteryPercentage();
        collector.data.time5s = (int)(System.currentTimeMillis() / 1000);
    }
}
