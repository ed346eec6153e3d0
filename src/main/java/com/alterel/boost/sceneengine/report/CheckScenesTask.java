/*
 * Polls the scene engine on the background handler and sends a rate event for selected current
 * scenes, at most once per scene type every four hours. It reads the engine's scene list and skips
 * null entries and any whose status is not 1. For types 5, 7, 8, 11, 12 and 13 it compares a
 * stored last-report time with the window. That time is kept in the reporter's preferences under a
 * key built from the scene type. The time is saved before the event is sent, so a send that fails
 * still starts a new window.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.boost.sceneengine.SceneEngineWrapper;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;

import java.util.ArrayList;

class CheckScenesTask implements Runnable {
    /**
     * Preferences come from this reporter; the task keeps no state of its own.
     */
    final SceneReporter reporter;

    CheckScenesTask(SceneReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        ArrayList<SceneResult> sceneList = SceneEngineWrapper.getInstance().getSceneStates();
        // A null list from the engine means nothing is checked this round.
        if (sceneList == null) {
            return;
        }
        for (SceneResult result : sceneList) {
            if (result == null || result.sceneStatus != 1) { // currently is scene, then check
                continue;
            }
            // report each scene at most once every 4 hours
            long lastReport = reporter.prefs.getLong2("scene_report_key_" + result.sceneType, 0);
            byte status = (byte) result.sceneStatus;
            switch (result.sceneType) {
                case 5:
                    // 4 * 60 * 60 * 1000 is 14,400,000 ms, which fits in an int; a type last
                    // reported at 10:00 is held back until just after 14:00.
                    if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                        reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                                System.currentTimeMillis());
                        SceneRateReport.create((byte) 5, status).report();
                    }
                    break;
                case 7:
                    if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                        reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                                System.currentTimeMillis());
                        SceneRateReport.create((byte) 7, status).report();
                    }
                    break;
                case 8:
                    if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                        reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                                System.currentTimeMillis());
                        SceneRateReport.create((byte) 8, status).report();
                    }
                    break;
                case 12:
                    if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                        reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                                System.currentTimeMillis());
                        SceneRateReport.create((byte) 12, status).report();
                    }
                    break;
                case 13:
                    if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                        reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                                System.currentTimeMillis());
                        SceneRateReport.create((byte) 13, status).report();
                    }
                    break;
                case 11:
                    if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                        reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                                System.currentTimeMillis());
                        SceneRateReport.create((byte) 11, status).report();
                    }
                    break;
                // Other types, such as 4, 6 or 14, are not sent from this polling path.
                default:

                    break;
            }
        }
    }
}
