package com.alterel.cleancloud;

import java.util.Collection;

/**
 * Receives the answers of a clean cloud query, batch by batch; finished marks the last batch.
 */
public interface CleanCloudQuery {
	boolean isCanceled();

	void onQueryResult(int version, Collection<CleanCloudItem> results, boolean finished);
}
