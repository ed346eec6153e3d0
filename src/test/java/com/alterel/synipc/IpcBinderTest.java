package com.alterel.synipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.provider.DatebaseProvider;
import com.alterel.watcher.AbnormalCpuApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A call made through a Stub.Proxy reaches the service's Stub with its arguments, and the answer
 * comes back, as it does over the socket binder from another process.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcBinderTest {

	@Test
	public void cpuManagerCallsCrossTheBinder() throws RemoteException {
		final List<String> killed = new ArrayList<String>();
		IProcessCpuManager.Stub service = new IProcessCpuManager.Stub() {
			public List<AbnormalCpuApp> getAbnormalCpuApps() {
				return new ArrayList<AbnormalCpuApp>();
			}

			public float getTotalCpuUsage() {
				return 0.375f;
			}

			public float getCpuUsageOfProcess(int kind) {
				return kind * 10f;
			}

			public boolean isAbnormalPackage(String packageName) {
				return "com.example.hog".equals(packageName);
			}

			public void killApp(String packageName) {
				killed.add(packageName);
			}
		};
		IProcessCpuManager proxy = new IProcessCpuManager.Stub.Proxy(service);

		assertEquals(0.375f, proxy.getTotalCpuUsage(), 0f);
		assertEquals(20f, proxy.getCpuUsageOfProcess(2), 0f);
		assertTrue(proxy.isAbnormalPackage("com.example.hog"));
		assertTrue(proxy.getAbnormalCpuApps().isEmpty());
		proxy.killApp("com.example.hog");
		assertEquals("com.example.hog", killed.get(0));
	}

	@Test
	public void autostartIgnoreQueryKeepsArgumentOrder() throws RemoteException {
		IAutostartService.Stub service = new IAutostartService.Stub() {
			public List<FreqStartApp> getFreqStartApps() {
				return null;
			}

			public void onFreqStartAppHandled(String packageName) {
			}

			public void clearFreqStart(String packageName) {
			}

			public byte handleAbnormalIgnore(byte action, byte type, String key) {
				return (byte) (action * 10 + type + key.length());
			}

			public void stopApp(String packageName) {
			}

			public void stopAll() {
			}
		};
		IAutostartService proxy = IAutostartService.Stub.asInterface(service);
		assertTrue(proxy == service);
		proxy = new IAutostartService.Stub.Proxy(service);
		assertEquals((byte) 23, proxy.handleAbnormalIgnore((byte) 2, (byte) 1, "ab"));
	}

	/** Start records come in through the database provider; three or more make an app frequent. */
	@Test
	public void frequentStartsComeBackOverTheBinder() throws RemoteException {
		Application app = RuntimeEnvironment.getApplication();
		Uri freqStart = Uri.parse(DatebaseProvider.freqStartUri + "/freqstart");
		for (int i = 0; i < 5; i++) {
			ContentValues values = new ContentValues();
			values.put("pkgname", i < 4 ? "com.example.autostarter" : "com.example.once");
			values.put("time", 1000L + i);
			app.getContentResolver().insert(freqStart, values);
		}
		IAutostartService.Stub service = (IAutostartService.Stub) IpcServiceManager.getInstance()
				.getService(IpcServiceManager.autostartServiceName);

		List<FreqStartApp> apps = new IAutostartService.Stub.Proxy(service).getFreqStartApps();
		assertEquals(1, apps.size());
		assertEquals("com.example.autostarter", apps.get(0).pkgName);
		assertEquals(4, apps.get(0).totalCount);
	}
}
