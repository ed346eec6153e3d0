/*
 * Feeds broadcast events into the owning BatteryMonitor's shared BatteryState: event 4 copies a
 * NetworkInfo payload and then asks the monitor to check for a report, event 3 records the screen
 * state, and other ids are ignored.
 */
package com.alterel.util;

class BatteryEventListener implements EventCallback {
    final BatteryMonitor owner;

    BatteryEventListener(BatteryMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int eventId, Object content) {
        switch (eventId) {
            case 4:
                if (content != null
                        && content instanceof NetworkInfo) {
                    NetworkInfo info = (NetworkInfo) content;
                    if (info != null) {
                        // The mapping is rssi to batteryTemp, bssid to chargeElec, ssid to
                        // chargeVoltage and level to currentLevel, with the two shorts narrowed by
                        // cast.
                        owner.state.batteryTemp = (short) info.rssi;
                        owner.state.chargeElec = info.bssid;
                        owner.state.chargeVoltage = info.ssid;
                        owner.state.currentLevel = (short) info.level;
                    }
                }
                // Runs even when the payload is missing or of another type, using the values the
                // state already holds.
                owner.checkAndReport();

                break;
            case 3:
                if (content != null && content instanceof ScreenStateInfo) {
                    ScreenStateInfo info = (ScreenStateInfo) content;
                    if (info != null) {
                        owner.state.screenOn = (byte) (info.screenOn ? 1 : 2);
                    }

                }
                break;
            default:
                break;
        }
    }
}
