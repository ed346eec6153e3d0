package com.alterel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alterel.sdk.cmtalker.model.CmObject$Factory;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Temperature samples are stored in the collector's table, read back, and uploaded to the
 * talker host, here a server the test runs on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TempCollectTest {

    @Test
    public void sampleIsStoredAndReadBack() {
        TempCollectManager manager = TempCollectManager.getInstance();
        manager.onScreenChanged(true);
        manager.onBatteryTemp(345);
        manager.recordSample();

        List<TempCollectManager$TempCollectEntity> stored =
                new TempCollectManager$DBManager(manager, manager.mContext).queryEntities(100);
        assertTrue(stored.size() >= 1);
        TempCollectManager$TempCollectEntity last = stored.get(stored.size() - 1);
        assertTrue(last.mbIsScreenOn);
        assertEquals(manager.getBatteryTemp(), last.mnBatteryTemp, 0.01f);
    }

    @Test
    public void storedSamplesAreUploaded() throws Exception {
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            bodies.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("cmtalker.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            TempCollectManager manager = TempCollectManager.getInstance();
            TempCollectManager$TempCollectEntity sample = new TempCollectManager$TempCollectEntity(manager);
            sample.mCurrentTimeMS = 1000L;
            sample.mbIsCharging = true;
            List<TempCollectManager$TempCollectEntity> samples = new ArrayList<TempCollectManager$TempCollectEntity>();
            samples.add(sample);

            new TempUploadThread(manager, samples, CmObject$Factory.createList(String.class)).run();

            String request = bodies.poll(10, TimeUnit.SECONDS);
            assertTrue(request, request.startsWith("/bsu "));
            String json = null;
            for (String pair : request.substring(5).split("&")) {
                if (pair.startsWith("ProtoJson=")) {
                    json = new String(Base64.getDecoder().decode(
                            URLDecoder.decode(pair.substring(10), "UTF-8")), "UTF-8");
                }
            }
            assertTrue(json, json.contains("t&1000:c&1:"));
        } finally {
            System.clearProperty("cmtalker.host");
            server.stop(0);
        }
    }
}
