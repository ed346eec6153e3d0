/*
 * Builds a standby CPU event from three millisecond values; each is divided by 1000 and the
 * fraction is dropped, so 90,500 ms becomes 90.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.functionactivity.report.BaseReportEvent;

class StandbyCpuReport extends BaseReportEvent {

    public StandbyCpuReport() {
        super("cmlite_standby_datacpu");
    }

    public static StandbyCpuReport create(long start, long ut, long rt) {
        StandbyCpuReport event = new StandbyCpuReport();
        event.set("erttime", start / 1000); // ms to sec
        event.set("uttoatal", ut / 1000); // ms to sec
        event.set("erttotal", rt / 1000); // ms to sec
        return event;
    }
}
