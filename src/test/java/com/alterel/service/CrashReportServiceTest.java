package com.alterel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A crash report starts the service, which requests the report URL; here the URL is a server
 * the test runs on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportServiceTest {

    private HttpServer server;
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The crash service's start; the app's own start may have started other services first. */
    private Intent startedService() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !CrashReportService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void reportedCrashIsSentToTheUrl() throws Exception {
        CrashReportService.reportCrash(url("/crash?id=7"));
        Intent intent = startedService();
        assertEquals("com.alterel.crash.report", intent.getAction());

        Robolectric.buildService(CrashReportService.class, intent).create().startCommand(0, 1);

        assertEquals("GET /crash?id=7", requests.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void emptyUrlOrOtherActionSendsNothing() throws Exception {
        CrashReportService.reportCrash("");
        Robolectric.buildService(CrashReportService.class, startedService()).create().startCommand(0, 1);
        Intent other = new Intent("com.alterel.other").putExtra("extra_url", url("/x"));
        Robolectric.buildService(CrashReportService.class, other).create().startCommand(0, 2);

        assertNull(requests.poll(2, TimeUnit.SECONDS));
        assertTrue(requests.isEmpty());
    }
}
