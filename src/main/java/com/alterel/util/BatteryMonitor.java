/*
 * Singleton that takes battery readings pushed by the broadcast receiver and sends a charging
 * report whenever the level moves by at least a cloud-configured threshold. The constructor
 * registers a type-0 listener whose events update state and call checkAndReport. That method
 * allows up to ten reports before a 24-hour reset, and needs reporting enabled and chargeElec
 * parsing to a positive number before reportState formats and sends the data.
 */
package com.alterel.util;

import android.text.TextUtils;

import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.ui.process.SceneCloudConfig;
import com.ixvatra.security.MoSecurityApplication;

public class BatteryMonitor {

    private static BatteryMonitor instance = null;

    private SceneBroadcastReveiver receiver = null;

    final BatteryState state = new BatteryState(this);
    private short lastLevel = 0;
    private long lastTime = 0;
    private boolean firstRun = true;
    private int dailyCount = 0;
    private volatile boolean running = false;

    private BatteryMonitor() {
        ListenerRegistration registration = new ListenerRegistration();
        registration.type = 0;
        registration.callback = new BatteryEventListener(this);
        this.receiver = SceneBroadcastReveiver.getInstance();
        if (receiver != null) {
            receiver.register(registration);
        }
    }

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor();
                }
            }
        }

        return instance;
    }

    private int getThreshold() {
        return SceneCloudConfig.getSceneBatteryChargingReport(2);
    }


    final void checkAndReport() {
        if(this.lastTime == 0){
            this.lastTime = System.currentTimeMillis();
        }

        // Each report moves lastTime forward, so the count resets only after 24 hours with no
        // report since the last one or since the first call; lastTime then restarts at the next
        // call.
        if(System.currentTimeMillis() - 24*3600*1000 >this.lastTime){
            this.dailyCount = 0;
            this.lastTime = 0;
        }

        if (dailyCount < 10
                && SceneLogger.isSceneReportEnabled(MoSecurityApplication.getInstance()
                .getApplicationContext())) {
            if (state != null && !TextUtils.isEmpty(state.chargeElec)) {
                long value = 0;
                try {
                    // A non-numeric reading logs the exception and leaves value at 0, which skips
                    // the report.
                    value = Long.parseLong(state.chargeElec);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (value > 0) {
                    // The first reading with a nonzero baseline of 0 sets the baseline. Example
                    // with a threshold of 2: baseline 50 and current 52 differ by 2, so a report
                    // is sent and 52 becomes the new baseline; 51 would not report.
                    if (lastLevel == 0)
                        lastLevel = state.currentLevel;
                    if (Math.abs(state.currentLevel - lastLevel) >= getThreshold()) {
                        this.lastTime = System.currentTimeMillis();
                        this.dailyCount += 1;
                        lastLevel = state.currentLevel;
                        state.upType = 2;
                        reportState(this.state);
                    }
                }
            }
        }
    }

    private void reportState(BatteryState state) {
        // Builds a query-style string such as
        // batterytemp=30&chargevoltage=4200&chargeelec=500&currentlevel=52&isscreenon=1&uptype=2,
        // sent under the fixed event name.
        String content = "batterytemp=" + state.batteryTemp;
        String chargevoltage = "&chargevoltage=" + state.chargeVoltage;
        String chargeelec = "&chargeelec=" + state.chargeElec;
        String currentlevel = "&currentlevel=" + state.currentLevel;
        String isscreenon = "&isscreenon=" + state.screenOn;
        String uptype = "&uptype=" + state.upType;

        content += chargevoltage + chargeelec + currentlevel + isscreenon
                + uptype;
        InfocReporter3.getInstance().reportData("cmlite_standby_datacharge", content);

    }

}
