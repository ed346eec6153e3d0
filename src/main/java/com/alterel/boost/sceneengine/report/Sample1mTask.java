/*
 * Fills the one-minute sample fields of the collector's shared data: screen brightness, a light
 * reading that can block for up to 3 seconds, battery percentage, and the time in whole seconds
 * since the epoch.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class Sample1mTask implements Runnable {
    final HardwareStatusCollector collector;

    Sample1mTask(HardwareStatusCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.data.brightness1m = collector.getScreenBrightness();
        collector.data.light1m = collector.readLightSensor();
        collector.data.battery1m = AppSettings.getInstance(MoSecurityApplication.getInstance()
                .getApplicationContext()).getCurrentBatteryPercentage();
        collector.data.time1m = (int)(System.currentTimeMillis() / 1000);
    }
}
