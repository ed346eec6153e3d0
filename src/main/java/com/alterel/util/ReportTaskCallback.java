/*
 * Turns a SceneModel snapshot into a StandbyDataEvent and reports it; a null snapshot reports
 * nothing. Times are converted from milliseconds to whole seconds. Flags use 1 for true, 2 for
 * false, and 0 when the source object is missing.
 */
package com.alterel.util;

class ReportTaskCallback implements SceneCallback {
    final ReportTask2 task;

    ReportTaskCallback(ReportTask2 task) {
        this.task = task;
    }

    @Override
    public void onScene(SceneModel scene) {
        byte b = 1;
        if (scene != null) {
            StandbyDataEvent event = new StandbyDataEvent();
            event.setCollectTime((int) (scene.collectTime / 1000));
            event.setSsidName("");
            event.setFlightValue("" + scene.lightValue);
            event.setUsbIn((byte) (scene.usbIn ? 1 : 2));
            event.setMove((byte) (scene.moving ? 1 : 2));
            // AC maps to 1 and USB to 2. Any other state, including null, maps to 0.
            if (scene.plugState == SceneModel.PlugState.BATTERY_PLUGGED_AC) {
                event.setPlugState((byte) 1);
            } else if (scene.plugState == SceneModel.PlugState.BATTERY_PLUGGED_USB) {
                event.setPlugState((byte) 2);
            } else {
                event.setPlugState((byte) 0);
            }
            // Without battery data, every numeric field is sent as the string 0 and charging as 0.
            // Otherwise NetworkInfo's level, connected, ssid and bssid fill capacity, charging,
            // voltage and current.
            if (scene.batteryInfo == null) {
                event.setCapacity("0");
                event.setCharging((byte) 0);
                event.setVoltage("0");
                event.setCurrent("0");
            } else {
                event.setCapacity("" + scene.batteryInfo.level);
                event.setCharging((byte) (scene.batteryInfo.connected ? 1 : 2));
                event.setVoltage(scene.batteryInfo.ssid);
                event.setCurrent(scene.batteryInfo.bssid);
            }
            if (scene.screenInfo == null) {
                event.setScreenOn((byte) 0);
                event.setScreenOnTime(0);
                event.setScreenOffTime(0);
            } else {
                event.setScreenOn((byte) (!scene.screenInfo.screenOn ? 2 : b));
                // Example: an onTime of 90500 ms becomes 90, because the long division truncates
                // before the cast.
                event.setScreenOnTime((int) (scene.screenInfo.onTime / 1000));
                event.setScreenOffTime((int) (scene.screenInfo.offTime / 1000));
            }
            event.report();
        }
    }
}
