package com.alterel.cleancloud;

/**
 * One answer of a CPU query: the key asked about and the rule found for it. A result of type 1
 * carries the package's own CPU thresholds in percent; type 0 means the cloud has none.
 */
public class CleanCloudItem {
	public final CleanCloudKey query;
	public final Result result = new Result();

	public CleanCloudItem(CleanCloudKey query) {
		this.query = query;
	}

	/** The rule found for the key. */
	public static class Result {
		public int type;
		public int lowThreshold;
		public int highThreshold;
	}
}
