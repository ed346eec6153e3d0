package com.alterel.functionactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.alterel.boost.R;
import com.alterel.boost.boostengine.adcache.AppJunkCache;
import com.alterel.boost.boostengine.adcache.SysCacheInfo;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.functionfragment.JunkItemHolder;
import com.alterel.junk.engine.IJunkRequest;
import com.drarivik.cleaner.bean.AppJunkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The detail screen of the cache group, opened as the junk list opens it, lists the apps' caches
 * and cleans the checked ones only, handing what it cleaned back to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCacheDetailActivityTest {
	private File root;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = Environment.getExternalStorageDirectory();
	}

	private File cacheFile(String pkg, int bytes) throws IOException {
		File dir = new File(root, "Android/data/" + pkg + "/cache");
		assertTrue(dir.mkdirs());
		File file = new File(dir, "part.tmp");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
		return file;
	}

	private static AppJunkInfo appCache(String pkg, long size, boolean checked) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		AppJunkInfo junk = new AppJunkInfo(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE);
		junk.setPackageInfo(info);
		junk.setAppName(pkg);
		junk.setSize(size);
		junk.setCheck(checked);
		return junk;
	}

	private static JunkCacheDetailActivity openDetail(List<AppJunkInfo> children) {
		AppJunkInfo group = new AppJunkInfo(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE);
		group.setAppName("System cache");
		group.setCheck(true);
		JunkItemHolder holder = new JunkItemHolder();
		holder.setKind(1);
		holder.setGroupIndex(1);
		holder.setFileItem(group);
		holder.setChildren(children);

		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(JunkCacheDetailActivity.start(list, 1000, holder, 2));
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(JunkCacheDetailActivity.class, intent).setup().get();
	}

	private static void clean(JunkCacheDetailActivity detail) throws InterruptedException {
		((Button) detail.findViewById(R.id.delete_btn)).performClick();
		for (int i = 0; i < 300 && !detail.handler.hasMessages(JunkCacheDetailActivity.FINISH); i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void listsTheGroupAndCleansOnlyTheCheckedCaches() throws Exception {
		File chat = cacheFile("com.example.chat", 4096);
		File news = cacheFile("com.example.news", 8192);
		AppJunkInfo chatJunk = appCache("com.example.chat", 4096, true);
		AppJunkInfo newsJunk = appCache("com.example.news", 8192, false);
		AppJunkCache scanned = new AppJunkCache();
		scanned.setItems(new ArrayList<AppJunkInfo>(Arrays.asList(chatJunk, newsJunk)));
		CacheManager.getInstance().putEntry(128, scanned);

		List<AppJunkInfo> children = new ArrayList<AppJunkInfo>(Arrays.asList(chatJunk, newsJunk));
		JunkCacheDetailActivity detail = openDetail(children);
		assertEquals("the group row and one row per app", 3, detail.adapter.getGroupCount());

		clean(detail);
		// The user checks the other cache after the clean has picked its items.
		newsJunk.setCheck(true);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(chat.exists());
		assertTrue("an unchecked cache stays", news.exists());
		assertEquals(Arrays.asList(newsJunk), children);

		detail.finish();
		Intent result = shadowOf(detail).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertTrue(result.getBooleanExtra("has_change", false));
		assertFalse(result.getBooleanExtra("all_delete", true));
		assertEquals(2, result.getIntExtra("extra_group_position", -1));
		assertEquals(4096, result.getLongExtra("clean_size", 0));
	}

	@Test
	public void cleansTheCheckedCacheWhenNoScanIsHeld() throws Exception {
		CacheManager.getInstance().removeEntry(128);
		File chat = cacheFile("com.example.chat", 4096);
		AppJunkInfo chatJunk = appCache("com.example.chat", 4096, true);
		SysCacheInfo found = new SysCacheInfo();
		found.files = Arrays.asList(chat.getParent());
		chatJunk.setSysCacheOnCardInfo(found);
		JunkCacheDetailActivity detail = openDetail(new ArrayList<AppJunkInfo>(Arrays.asList(chatJunk)));

		clean(detail);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(chat.exists());
	}
}
