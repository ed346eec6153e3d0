package com.alterel.ui.app.market.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alterel.bitmapcache.BitmapCache;
import com.alterel.boost.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The market page, opened as the app opens it, loads its address from a server on this machine
 * with the language and install state added; a page's share asks for its picture, which is
 * fetched from that server into the bitmap cache.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketAppWebActivityTest {
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = picture();
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void pageLoadsFromTheServerWithLanguageAndInstallState() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		MarketAppWebActivity.launch(home, base + "apps.html", "Apps");
		MarketAppWebActivity activity = open(shadowOf(home).getNextStartedActivity());

		String loaded = shadowOf(webView(activity)).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(base + "apps.html?language="));
		assertTrue(loaded, loaded.endsWith("&isinstall=0"));
	}

	@Test
	public void sharedPictureIsFetchedIntoTheCache() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		MarketAppWebActivity.launchWithShare(home, base + "score.html", "Score", "My score", null, "Share");
		MarketAppWebActivity activity = open(shadowOf(home).getNextStartedActivity());
		MarketAppWebActivity.LocalJSNotify page = (MarketAppWebActivity.LocalJSNotify) shadowOf(webView(activity))
				.getJavascriptInterface("android");

		String picture = base + "score.png";
		page.updatesharedata(base + "score.html", picture, "I scored", "Score");
		page.sharescore();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

		File cached = BitmapCache.getInstance().getCachedFile(picture);
		for (int i = 0; i < 100 && !cached.isFile(); i++) {
			Thread.sleep(50);
		}
		assertTrue(cached.isFile());
	}

	private static MarketAppWebActivity open(Intent intent) {
		return Robolectric.buildActivity(MarketAppWebActivity.class, intent).setup().get();
	}

	private static WebView webView(MarketAppWebActivity activity) {
		return (WebView) ((LinearLayout) activity.findViewById(R.id.webviewLayout)).getChildAt(0);
	}

	private static byte[] picture() throws IOException {
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.notify_delete);
		byte[] data = new byte[in.available()];
		int read = 0;
		while (read < data.length) {
			read += in.read(data, read, data.length - read);
		}
		in.close();
		return data;
	}
}
