package com.alterel.boost.boostengine.adcache;

import android.content.Context;
import android.os.Environment;

import com.alterel.apk.scan.ApkFoundCallback;
import com.alterel.base.StorageUtils;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.scan.ItemListener;
import com.alterel.boost.boostengine.scan.ScanConfig;
import com.alterel.boost.boostengine.scan.ScanItem;
import com.alterel.model.APKModel;
import com.alterel.util.IPathScanCallback;
import com.alterel.util.IProgressCtrl;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scans the storage roots for APK files. Found files go to a FileScanWorker that reads each into
 * an APKModel; the models are reported as results and kept in CacheManager under id 32.
 */
public class ApkScanItem extends ScanItem<ScanConfig> {
	static final int MAX_DEPTH = 8;

	final AtomicInteger fileCount = new AtomicInteger(0);
	FileScanWorker worker;
	private final IProgressCtrl progressCtrl = new NoStopProgressCtrl(this);

	public ApkScanItem(Context context, ScanConfig config) {
		super(context, config);
	}

	@Override
	public int getId() {
		return 32;
	}

	@Override
	public void execute(final ItemListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		final List<APKModel> records = Collections.synchronizedList(new ArrayList<APKModel>());
		worker = new FileScanWorker(this, new ApkFoundCallback() {
			@Override
			public void onApkFound(File file, APKModel model) {
				if (model != null) {
					records.add(model);
					if (listener != null) {
						listener.onResult(model);
					}
				}
			}
		});
		worker.start();
		List<String> roots = new ArrayList<String>();
		roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		roots.addAll(new StorageUtils().getStoragePaths());
		IPathScanCallback callback = new FileScanCallback(this);
		for (String root : roots) {
			new ScanRunnable(this, root, callback, null).run();
		}
		worker.requestStop();
		try {
			worker.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (info.enabled) {
			ApkRecordList entry = new ApkRecordList();
			entry.setItems(new ArrayList<APKModel>(records));
			CacheManager.getInstance().putEntry(getId(), entry);
		}
		if (listener != null) {
			listener.onComplete(null);
		}
	}

	/**
	 * Walks path, at most MAX_DEPTH folders deep and skipping hidden folders, and reports each
	 * ".apk" file to callback with fileType; its path is added to files when a list is given.
	 */
	void scanPath(String path, int fileType, IPathScanCallback callback, List files) {
		ArrayDeque<File> dirs = new ArrayDeque<File>();
		ArrayDeque<Integer> depths = new ArrayDeque<Integer>();
		dirs.push(new File(path));
		depths.push(0);
		while (!dirs.isEmpty() && !progressCtrl.isStop()) {
			File dir = dirs.pop();
			int depth = depths.pop();
			File[] children = dir.listFiles();
			if (children == null) {
				continue;
			}
			for (File child : children) {
				if (child.isDirectory()) {
					if (depth < MAX_DEPTH && !child.getName().startsWith(".")) {
						dirs.push(child);
						depths.push(depth + 1);
					}
				} else if (child.getName().toLowerCase().endsWith(".apk")) {
					callback.onFile(child.getAbsolutePath(), child.length(), fileType);
					if (files != null) {
						files.add(child.getAbsolutePath());
					}
				}
			}
		}
	}
}
