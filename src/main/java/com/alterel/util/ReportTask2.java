/*
 * Runnable that asks SceneCollector for a snapshot and reports it through ReportTaskCallback.
 */
package com.alterel.util;

final class ReportTask2 implements Runnable {
    ReportTask2() {
    }

    @Override
    public void run() {
        SceneCollector.getInstance().collect(new ReportTaskCallback(this));
    }
}
