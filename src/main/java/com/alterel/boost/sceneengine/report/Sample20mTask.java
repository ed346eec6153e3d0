/*
 * Takes the last of the three samples and adds the brightness mode and time slot. It then records
 * the slot as last sampled, so start will not repeat it, and sends the combined report.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class Sample20mTask implements Runnable {
    final HardwareStatusCollector collector;

    Sample20mTask(HardwareStatusCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.data.brightnessMode = collector.getBrightnessMode();
        collector.data.brightness20m = collector.getScreenBrightness();
        collector.data.light20m = collector.readLightSensor();
        collector.data.battery20m = AppSettings.getInstance(MoSecurityApplication.getInstance()
                .getApplicationContext()).getCurrentBatteryPercentage();
        collector.data.time20m = (int)(System.currentTimeMillis() / 1000);
        collector.data.timeSlot = collector.getTimeSlot();
        // Uses the slot stored at start, which can differ from the one just computed if the hour
        // has changed; for example, from 9 to 10 gives 1 versus -1.
        collector.data.setLastSlot(collector.timeSlot);
        collector.reportData();
    }
}
