/*
 * Loads storage info into an insertion-ordered map and publishes a StorageEvent with the score of
 * the entry under currentKey; refresh() just scans again.
 */
package com.ixvatra.security.main.engine;

import com.alterel.ui.space.info.SpaceInfo;
import com.alterel.ui.space.info.SpaceInfoLoader;
import com.ixvatra.security.main.boost.event.StorageEvent;

import java.util.LinkedHashMap;

/**
 * 存储空间扫描引擎
 */
public class SpaceScanner {
	private LinkedHashMap<Integer, SpaceInfo> items = new LinkedHashMap<Integer, SpaceInfo>();
	private int currentKey = 1;

	private int count = 0;

	public void scan() {
		SpaceInfoLoader.load(items, true);

		MainActEngine.publishResult(true, new StorageEvent(
				getCurrentScore(), 0), false);
	}

	public void refresh() {
		scan();
	}

	public int getCurrentScore() {
		// Gives -1 when key 1 is missing, as before the first scan.
		return !items.containsKey(currentKey) ? -1 : items.get(currentKey)
				.getScore();
	}

	public int getCount() {
		return count;
	}
}
