package com.ixvatra.security.update;

/**
 * Compares dotted version strings ("1.10.2" is newer than "1.9"); a missing or non-numeric part
 * counts as 0.
 */
class VersionCompare {

	/** Above 0 when a is newer than b, below 0 when older, 0 when the same. */
	static int compare(String a, String b) {
		String[] left = a == null ? new String[0] : a.trim().split("\\.");
		String[] right = b == null ? new String[0] : b.trim().split("\\.");
		int count = Math.max(left.length, right.length);
		for (int i = 0; i < count; i++) {
			long l = i < left.length ? parse(left[i]) : 0;
			long r = i < right.length ? parse(right[i]) : 0;
			if (l != r) {
				return l > r ? 1 : -1;
			}
		}
		return 0;
	}

	private static long parse(String part) {
		try {
			return Long.parseLong(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
