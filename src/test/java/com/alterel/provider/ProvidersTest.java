package com.alterel.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.alterel.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two providers the manifest declares, reached through the content resolver by the URIs the
 * code builds: the settings provider and the database provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

	@Test
	public void settingsGoThroughTheConfigProvider() {
		ConfigProvider.setString("provider_test_key", "stored");
		ConfigProvider.setInt("provider_test_count", 3);

		assertEquals("stored", ConfigProvider.getString("provider_test_key", "default"));
		assertEquals(3, ConfigProvider.getInt("provider_test_count", 0));
		assertEquals("default", ConfigProvider.getString("provider_test_missing", "default"));
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("stored", AppSettings.getInstance(app).getString2("provider_test_key", null));
	}

	@Test
	public void missingSettingWithNoDefaultReadsAsNull() {
		assertNull(ConfigProvider.getString("provider_test_absent", null));
	}

	@Test
	public void databaseProviderServesItsDatabasesByPath() {
		Application app = RuntimeEnvironment.getApplication();
		Uri freqStart = Uri.parse(DatebaseProvider.freqStartUri + "/freqstart");
		ContentValues values = new ContentValues();
		values.put("pkgname", "com.example.app");
		values.put("time", 1000L);
		assertNotNull(app.getContentResolver().insert(freqStart, values));

		Cursor cursor = app.getContentResolver().query(freqStart, new String[] {"pkgname"}, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("com.example.app", cursor.getString(0));
		cursor.close();
	}
}
