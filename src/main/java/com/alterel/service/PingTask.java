package com.alterel.service;

/**
 * Sends one crash-report request to the given URL on the thread that runs it.
 */
class PingTask implements Runnable {

    final CrashReportService service;
    final String url;

    PingTask(CrashReportService s, String u) {
        service = s;
        url = u;
    }

    @Override
    public void run() {
        service.pingUrl(url);
    }
}
