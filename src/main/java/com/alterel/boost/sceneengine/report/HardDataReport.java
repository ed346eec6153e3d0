/*
 * Builds a named report event with three hardware values: the open flag, the connect flag and an
 * unconnected time, each under its own field key, ready for the caller to send.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.functionactivity.report.BaseReportEvent;

public class HardDataReport extends BaseReportEvent {

    public HardDataReport() {
        super("cmlite_hard_data");
    }

    public static HardDataReport create(byte ifOpen, byte ifConnect, int unconnectTime) {
        final HardDataReport event = new HardDataReport();
        event.set("ifopen", ifOpen);
        event.set("ifconnect", ifConnect);
        event.set("unconnecttime", unconnectTime);
        return event;
    }
}
