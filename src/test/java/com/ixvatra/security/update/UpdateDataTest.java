package com.ixvatra.security.update;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alterel.prefs.AppSettings;
import com.alterel.watcher.BackgroundThread;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The update against an update server on this machine, with the app current: a check started as
 * the menu starts it reads the version and info files, downloads the newer data file and puts it
 * in place of the one in use; a download that does not match its MD5 leaves the file in use alone,
 * and the next check from the menu runs.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDataTest {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String NEW_DATA = "new signatures v3";

	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private HttpServer server;
	private File dataFile;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = files.get(exchange.getRequestURI().getPath());
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				if (body != null) {
					out.write(body);
				}
				out.close();
			}
		});
		server.start();
		System.setProperty(UpdateConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");

		Context context = RuntimeEnvironment.getApplication();
		// On Wi-Fi, so that a data update applied shortly before does not hold this one back.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		UpdateConfig.getInstance().init(context);
		File dataDir = new File(UpdateConfig.getInstance().getDataFilePath());
		ShadowStatFs.registerStats(dataDir, 10000, 10000, 10000);
		dataFile = new File(dataDir, "kill.dat");
		write(dataFile, "old signatures v1");
		AppSettings.getInstance(context).setFeatureValue("kill.dat", "1");

		put("/update/data/kill.dat", NEW_DATA);
		put("/update/apk/version.ini", "[version]\nalterel.apk=" + context.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0).versionName + "\n[info]\npath=update/apk/info.ini\n");
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty(UpdateConfig.SERVER_PROPERTY);
	}

	@Test
	public void checkFromTheMenuAppliesTheNewerDataFile() throws Exception {
		serve("3", md5(NEW_DATA));

		menuCheck();

		assertEquals(NEW_DATA, new String(Files.readAllBytes(dataFile.toPath()), UTF8));
		assertEquals("3", UpdateConfig.getInstance().getLocalFileVersion("kill.dat"));
		assertEquals("2", UpdateConfig.getInstance().getLocalDataVersion());
	}

	@Test
	public void downloadThatFailsItsMd5KeepsTheFileInUseAndTheNextCheckRuns() throws Exception {
		serve("4", md5("something else"));
		menuCheck();

		assertEquals("old signatures v1", new String(Files.readAllBytes(dataFile.toPath()), UTF8));
		assertEquals("1", UpdateConfig.getInstance().getLocalFileVersion("kill.dat"));

		serve("5", md5(NEW_DATA));
		menuCheck();

		assertEquals(NEW_DATA, new String(Files.readAllBytes(dataFile.toPath()), UTF8));
		assertEquals("5", UpdateConfig.getInstance().getLocalFileVersion("kill.dat"));
	}

	private static void menuCheck() {
		new UpdateChecker(RuntimeEnvironment.getApplication()).check(true);
		Shadows.shadowOf(BackgroundThread.getHandler().getLooper()).idle();
	}

	/**
	 * Each test offers its own file version and info.ini, so that neither the check's kept ini
	 * files nor the download cache carry one test's answer into the other.
	 */
	private void serve(String version, String md5) {
		put("/update/data/version_data.ini", "[version]\ndata=2\ndata_switch=1\nkill.dat=" + version
				+ "\n[info]\npath=update/data/info_" + version + ".ini\n");
		put("/update/data/info_" + version + ".ini", "[global]\ndescription=new signatures\n[kill.dat]\npath=update/data/kill.dat\nsize="
				+ NEW_DATA.length() + "\nmd5=" + md5 + "\n");
	}

	private void put(String path, String body) {
		files.put(path, body.getBytes(UTF8));
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes(UTF8));
		out.close();
	}

	private static String md5(String text) throws Exception {
		return HashUtil.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8)));
	}
}
