package com.alterel.cleancloud.core.base;

/**
 * Builds the keys under which the cleaning cloud stores package names: a seeded 64-bit FNV-1a
 * hash, written as hex.
 */
public class CloudKeyUtil {
	private static final long FNV_PRIME = 0x100000001b3L;
	private static final long FNV_OFFSET = 0xcbf29ce484222325L;

	public static int getDefaultSeed() {
		return 0x2f3b;
	}

	public static long hashWithSeed(int seed, String value) {
		long hash = FNV_OFFSET ^ seed;
		for (int i = 0; i < value.length(); i++) {
			hash ^= value.charAt(i);
			hash *= FNV_PRIME;
		}
		return hash;
	}

	public static String encodeKey(long hash) {
		return Long.toHexString(hash);
	}
}
