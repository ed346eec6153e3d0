/*
 * Handles one scene change pushed by the engine callback and runs on the background handler. It
 * ignores null results and any whose status is not 1. For scene types 4 to 11 and 14 to 16 it
 * applies the same four-hour per-type window as the polling task and shares its preference keys,
 * so a type sent by either path is held back on both. The timestamp is saved before the event is
 * sent.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.boost.sceneengine.mainengine.data.SceneResult;

class ReportSceneTask implements Runnable {
    /**
     * Timestamps are read and written through this reporter's preferences; both scene tasks are
     * posted to the same background handler.
     */
    final SceneReporter reporter;
    /**
     * The result captured when the change was posted; it is read later, when the handler runs the
     * task.
     */
    final SceneResult result;

    ReportSceneTask(SceneReporter reporter, SceneResult result) {
        this.reporter = reporter;
        this.result = result;
    }

    @Override
    public void run() {
        // Only status 1 passes, so the state byte sent is always 1.
        if (result == null || result.sceneStatus != 1) { // currently is scene, then check
            return;
        }

        // report each scene at most once every 4 hours
        long lastReport = reporter.prefs.getLong2("scene_report_key_" + result.sceneType, 0);
        byte status = (byte) result.sceneStatus;
        switch (result.sceneType) {
            case 14:
                // The window is 14,400,000 ms; for example, a type last sent at 09:00 is sent
                // again only after 13:00, if it changes again.
                if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                    // Saving first means an event that fails to send still uses up the window.
                    reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                            System.currentTimeMillis());
                    // The scene byte sent equals the case label, which matches sceneType.
                    SceneRateReport.create((byte) 14, status).report();
                }
                break;
            case 15:
                if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                    reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                            System.currentTimeMillis());
                    SceneRateReport.create((byte) 15, status).report();
                }
                break;
            case 16:
                if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                    reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                            System.currentTimeMillis());
                    SceneRateReport.create((byte) 16, status).report();
                }
                break;
            case 5:
                if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                    reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                            System.currentTimeMillis());
                    SceneRateReport.create((byte) 5, status).report();
                }
                break;
            case 4:
                if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                    reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                            System.currentTimeMillis());
                    SceneRateReport.create((byte) 4, status).report();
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
            case 6:
                if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                    reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                            System.currentTimeMillis());
                    SceneRateReport.create((byte) 6, status).report();
                }
                break;
            case 11:
                if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                    reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                            System.currentTimeMillis());
                    SceneRateReport.create((byte) 11, status).report();
                }
                break;
            case 10:
                if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                    reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                            System.currentTimeMillis());
                    SceneRateReport.create((byte) 10, status).report();
                }
                break;
            case 9:
                if (System.currentTimeMillis() - lastReport > 4 * 60 * 60 * 1000) {
                    reporter.prefs.putLong("scene_report_key_" + result.sceneType,
                            System.currentTimeMillis());
                    SceneRateReport.create((byte) 9, status).report();
                }
                break;
            // Types 12 and 13 are sent only by the polling task; any other type is dropped.
            default:
                break;
        }
    }
}
