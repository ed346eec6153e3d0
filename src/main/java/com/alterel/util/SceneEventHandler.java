/*
 * Routes SceneBroadcastReveiver events into the collector's live SceneModel by type and decides
 * when a report is due. Type 1 stores a plug state and asks for a mode 1 report. Type 2 stores the
 * USB flag. Type 3 stores screen info and asks for a mode 2 report when the screen is off. Type 4
 * stores battery data. A null value or any other type is ignored.
 */
package com.alterel.util;

class SceneEventHandler implements EventCallback {
    final SceneCollector collector;

    SceneEventHandler(SceneCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onEvent(int eventType, Object value) {
        if (value != null) {
            switch (eventType) {
                case 1:
                    if (value instanceof SceneModel.PlugState) {
                        this.collector.model.plugState = (SceneModel.PlugState) value;
                    }
                    // The report check runs even when the value is not a PlugState, as long as it
                    // is non-null.
                    if (ReportRateLimiter.allowReport(1)) {
                        ReportRateLimiter.triggerReport();
                        return;
                    }
                    return;
                case 2:
                    // A non-Boolean value here throws ClassCastException.
                    this.collector.model.usbIn = ((Boolean) value).booleanValue();
                    return;
                case 3:
                    if (value instanceof ScreenStateInfo) {
                        this.collector.model.screenInfo = (ScreenStateInfo) value;
                        if (!this.collector.model.screenInfo.screenOn && ReportRateLimiter.allowReport(2)) {
                            ReportRateLimiter.triggerReport();
                            return;
                        }
                        return;
                    }
                    return;
                case 4:
                    if (value instanceof NetworkInfo) {
                        this.collector.model.batteryInfo = (NetworkInfo) value;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
