/*
 * Reports a crash by requesting a URL in the background. reportCrash starts this service with the
 * URL as an extra. onHandleIntent accepts only the crash action with a non-empty URL and hands the
 * work to a PingTask on a new thread. pingUrl opens the connection with fixed timeouts, reads the
 * status code to send the request, and always disconnects.
 */
package com.alterel.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvatra.security.MoSecurityApplication;

import java.net.HttpURLConnection;
import java.net.URL;

public class CrashReportService extends IntentService {

    private static final String ACTION_CRASH_REPORT = "com.alterel.crash.report";
    private static final String EXTRA_URL = "extra_url";

    public CrashReportService() {
        super("CrashReportService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_CRASH_REPORT.equals(action)) {
            String url = intent.getStringExtra(EXTRA_URL);
            if (!TextUtils.isEmpty(url)) {
                // The network work runs on its own thread, so onHandleIntent returns without
                // waiting for it.
                new Thread(new PingTask(this, url)).start();
            }
        }
    }

    final void pingUrl(String url) {
        HttpURLConnection conn = null;
        try {
            URL connUrl = new URL(url);
            conn  = (HttpURLConnection)connUrl.openConnection();
            // Both the connect and read limits are 30000 ms, so one ping can block its thread for
            // up to about a minute.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn != null) {
                try {
                    // Reading the response code sends the request; the result itself is ignored
                    conn.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        } finally {
            // Disconnecting in finally releases the connection whether the request succeeded,
            // failed or timed out.
            if (conn != null) {
                conn.disconnect();
            }
        }

    }

    public static void reportCrash(final String url) {
        // The service is started from the application instance, so this can be called without any
        // Activity context.
        Context context = MoSecurityApplication.getInstance();
        Intent intent = new Intent();
        intent.setClass(context, CrashReportService.class);
        intent.setAction(ACTION_CRASH_REPORT);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }
}
