package com.alterel.settings;

import com.alterel.func.process.ProcessModel;

/**
 * The cache entries a junk clean leaves alone, kept in the cache white list: an entry is keyed
 * by its process name (the package, or "package:folder" for one folder of an app) with its label.
 */
public class JunkWhiteList {

	public static boolean add(ProcessModel model) {
		ProcessModel entry = new ProcessModel();
		entry.setPackageName(model.getProcessName());
		entry.setTitle(model.getLabel());
		return WhiteListManager.addCacheProcess(entry);
	}

	public static boolean remove(String key) {
		return WhiteListManager.removeCachePackage(key);
	}
}
