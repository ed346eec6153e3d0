/*
 * Builds a scene-rate event that holds the scene type and its state as bytes, ready for the caller
 * to send.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.functionactivity.report.BaseReportEvent;

class SceneRateReport extends BaseReportEvent {
    public SceneRateReport() {
        super("cmlite_standby_scenrate");
    }

    public static SceneRateReport create(byte scene, byte state) {
        final SceneRateReport event = new SceneRateReport();
        event.set("scen", scene);
        event.set("state", state);
        return event;
    }
}
