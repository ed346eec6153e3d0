/*
 * Acts as the CleanObserver for CleanManager. Two bit masks are changed through setBitsA and
 * setBitsB, and cache and delete path lists grow through the add methods and are returned as the
 * live lists, not copies. The total stays 0. onProgress ignores its arguments, while onFileDeleted
 * logs each deletion of nonzero size through OpLog.
 */
package com.alterel.boost.boostengine.adcache;

import com.base.settings.NameSettings;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.util.CleanObserver;
import com.alterel.util.OpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class JunkCollector implements CleanObserver {
	final CleanManager owner;
	private int bitsA;
	private int total;
	private int bitsB;
	private List<String> deletePaths;
	private List<String> cachePaths;

	JunkCollector(CleanManager owner_) {
		owner = owner_;
		bitsA = 0;
		total = 0;
		bitsB = 0;
		deletePaths = new ArrayList<String>();
		cachePaths = new ArrayList<String>();
	}

	/**
	 * The scene value is a mask: with bitsA 0b0101, setBitsA(4, false) leaves 0b0001 and
	 * setBitsA(2, true) gives 0b0111.
	 */
	public void setBitsA(int scene, boolean enabled) {
		if (enabled) {
			bitsA |= scene;
		} else {
			bitsA &= ~scene;
		}
	}

	@Override
	public int getBitsA() {
		return bitsA;
	}

	public void setBitsB(int scene, boolean enabled) {
		if (enabled) {
			bitsB |= scene;
		} else {
			bitsB &= ~scene;
		}
	}

	@Override
	public int getBitsB() {
		return bitsB;
	}

	@Override
	public int getTotal() {
		return total;
	}

	public void addCachePaths(List<String> paths) {
		cachePaths.addAll(paths);
	}

	@Override
	public List<String> getCachePaths() {
		return cachePaths;
	}

	public void addDeletePaths(List<String> paths) {
		deletePaths.addAll(paths);
	}

	@Override
	public List<String> getDeletePaths() {
		return deletePaths;
	}

	@Override
	public void onProgress(int scene, int sceneTotal, int current, int total,
			int codeSceneNow) {
	}

	@Override
	public void onFileDeleted(String path, long size) {
		// Deletions that report size 0 are not logged.
		if (size == 0L) {

			return;
		}
		File deletedFile = new File(path);
		// The logged directory is the parent path with every occurrence of CleanManager.basePath
		// removed.
		String detailPath = deletedFile.getParent().replace(
				CleanManager.basePath, "");
		String name = "";
		if (NameSettings.isFullNameLogEnabled()) {
			name = deletedFile.getName();
		} else {
			// Without full-name logging only the extension from the last dot is kept, so "a.b.jpg"
			// logs ".jpg"; a name with no dot leaves name as initialised.
			int index = deletedFile.getName().lastIndexOf(".");
			if (index != -1) {
				name = deletedFile.getName().substring(index);
			}
		}
		// Every entry logs the SYSCACHE ordinal as t and 0 as sign, whatever file was deleted.
		OpLog.log("DeletePhoto", "deletedetail="
				+ detailPath
				+ "&name="
				+ name
				+ "&t="
				+ IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE.ordinal()
				+ "&sign="
				+ Integer.toString(0));
	}
}
