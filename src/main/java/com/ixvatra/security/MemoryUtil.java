package com.ixvatra.security;

import com.alterel.func.process.MemoryInfo;

/**
 * Memory figures for the service's callers.
 */
public class MemoryUtil {

	/** Total RAM of the phone in bytes. */
	public static long getTotalMemory() {
		return MemoryInfo.getTotalMemory();
	}
}
