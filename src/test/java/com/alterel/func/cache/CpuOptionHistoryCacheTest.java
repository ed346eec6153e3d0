package com.alterel.func.cache;

import static org.junit.Assert.assertEquals;

import com.alterel.func.process.CpuOptionRecord;
import com.alterel.watcher.AbnormalCpuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How often the user handled an app caught using too much CPU, which the abnormal detection
 * counts per package and per time span.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuOptionHistoryCacheTest {

	private static CpuOptionRecord record(String pkg, int behavior) {
		AbnormalCpuApp app = new AbnormalCpuApp();
		app.pkgName = pkg;
		CpuOptionRecord record = new CpuOptionRecord();
		record.setApp(app);
		record.setBehavior(behavior);
		return record;
	}

	@Test
	public void recordsAreCountedPerPackageAndSpanUntilRemoved() {
		CpuOptionHistoryCache cache = CpuOptionHistoryCache.getInstance();
		long before = System.currentTimeMillis() - 1;
		cache.add(record("com.example.hot", 0));
		cache.add(record("com.example.hot", 1));
		cache.add(record("com.example.other", 0));
		cache.add(record(null, 0));
		long after = System.currentTimeMillis() + 1;

		assertEquals(2, cache.getCount("com.example.hot"));
		assertEquals(2, cache.getCountInRange("com.example.hot", before, after));
		assertEquals(0, cache.getCountInRange("com.example.hot", after, after + 1000));

		cache.removePackage("com.example.hot");
		assertEquals(0, cache.getCount("com.example.hot"));
		assertEquals(1, cache.getCount("com.example.other"));
	}
}
