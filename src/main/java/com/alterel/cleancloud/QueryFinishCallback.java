package com.alterel.cleancloud;

/**
 * Told once a clean cloud query has delivered its last batch.
 */
public interface QueryFinishCallback {
	void onQueryFinished();
}
