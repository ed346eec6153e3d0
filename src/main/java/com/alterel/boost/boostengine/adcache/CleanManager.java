package com.alterel.boost.boostengine.adcache;

import android.content.Context;
import android.os.Environment;

import com.alterel.base.StorageUtils;
import com.alterel.boost.boostengine.cache.CacheEntry;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.clean.CleanTask;
import com.alterel.boost.boostengine.clean.TaskCallback;
import com.drarivik.cleaner.bean.AppJunkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The system cache clean task: empties the card cache folders of every app in the request, or of
 * every checked app of the last system cache scan: the folders the scan found, else
 * Android/data/&lt;package&gt;/cache on each storage root. Files under the request's excluded
 * paths stay. Either way the checked apps then leave the scan's entry.
 */
public class CleanManager extends CleanTask<CleanRequest> {
	static String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();

	public CleanManager(Context context, CleanRequest request) {
		super(context, request);
	}

	@Override
	public int getTaskId() {
		return 128;
	}

	@Override
	public void execute(TaskCallback callback) {
		running = true;
		CacheEntry entry = CacheManager.getInstance().getEntry(getTaskId());
		List<AppJunkInfo> targets = data.junkList;
		if (targets == null) {
			targets = new ArrayList<AppJunkInfo>();
			if (entry instanceof AppJunkCache) {
				for (AppJunkInfo info : ((AppJunkCache) entry).getItems()) {
					if (info != null && info.isCheck()) {
						targets.add(info);
					}
				}
			}
		}
		List<String> roots = new ArrayList<String>();
		roots.add(basePath);
		roots.addAll(new StorageUtils().getStoragePaths());
		for (AppJunkInfo info : targets) {
			String pkg = info != null ? info.getPackageName() : null;
			if (pkg == null) {
				continue;
			}
			SysCacheInfo found = info.getSysCacheOnCardInfo();
			List<String> folders = new ArrayList<String>();
			if (found != null && found.files != null) {
				folders.addAll(found.files);
			} else {
				for (String root : roots) {
					folders.add(new File(root, "Android/data/" + pkg + "/cache").getPath());
				}
			}
			for (String folder : folders) {
				File[] children = new File(folder).listFiles();
				if (children != null) {
					for (File child : children) {
						delete(child);
					}
				}
			}
			callback.onProgress(info);
		}
		if (entry != null) {
			entry.prune();
		}
		running = false;
		callback.onFinished();
	}

	/** Deletes file or folder unless excluded; returns the bytes freed. */
	private long delete(File file) {
		String path = file.getAbsolutePath();
		for (String excluded : data.dirs) {
			if (path.endsWith(excluded) || path.startsWith(excluded)) {
				return 0;
			}
		}
		long freed = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				freed += delete(child);
			}
		}
		long size = file.isFile() ? file.length() : 0;
		if (file.delete()) {
			freed += size;
		}
		return freed;
	}
}
