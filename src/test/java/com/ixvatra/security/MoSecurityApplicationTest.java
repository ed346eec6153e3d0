package com.ixvatra.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Looper;

import com.alterel.prefs.AppSettings;
import com.alterel.provider.ConfigProvider;
import com.alterel.provider.DatebaseProvider;
import com.alterel.watcher.BackgroundThread;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The application starts in each of its processes with the setup that process gets. Robolectric
 * creates the manifest's application as the main process; for another process the host names the
 * process as Android would and creates the application the way Android does in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public class MoSecurityApplicationTest {

	/** Runs what the start posted: the background thread's work, then the main thread's. */
	private static void finishStart() {
		shadowOf(BackgroundThread.getHandler().getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(BackgroundThread.getHandler().getLooper()).idle();
	}

	private static void assertProvider(Application app, Uri uri) {
		ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(uri);
		assertNotNull(client);
		client.close();
	}

	@Test
	public void mainProcessStartRunsTheMainSetup() {
		Application app = RuntimeEnvironment.getApplication();
		finishStart();

		assertTrue(app instanceof MoSecurityApplication);
		assertTrue(AppRuntime.isMainProcess());
		// the bitmap cache has its folder, and the providers answer at the authorities the code
		// builds
		assertTrue(new File(app.getCacheDir(), "bitmapcache").isDirectory());
		assertProvider(app, ConfigProvider.contentUri);
		assertProvider(app, Uri.parse(DatebaseProvider.commonUri));
	}

	@Test
	@Config(application = Application.class)
	public void serviceProcessStartRunsTheServiceSetupOnly() throws Exception {
		Application base = RuntimeEnvironment.getApplication();
		// the settings provider runs in the main process, which is up (here in the same JVM)
		base.getContentResolver().acquireContentProviderClient(ConfigProvider.contentUri).close();
		ShadowApplication.setProcessName(base.getPackageName() + ":service");
		Application app = new Instrumentation().newApplication(getClass().getClassLoader(),
				MoSecurityApplication.class.getName(), base.getBaseContext());
		app.onCreate();
		finishStart();

		assertTrue(AppRuntime.isServiceProcess());
		assertFalse(AppRuntime.isMainProcess());
		assertNotEquals(0, AppSettings.getInstance(app).getDbStartUseTime());
		assertTrue(app.getDatabasePath("cleancloud_cache.db").exists());
		assertFalse(new File(app.getCacheDir(), "bitmapcache").exists());
	}
}
