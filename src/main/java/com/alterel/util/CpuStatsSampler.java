package com.alterel.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Samples the CPU time counters of /proc/stat: user, nice, system, idle, iowait, irq and softirq.
 */
public class CpuStatsSampler {
	static String statPath = "/proc/stat";

	/**
	 * Returns the seven counters of the "cpu" line, in clock ticks, or null when the file can't
	 * be read or has fewer counters.
	 */
	public long[] readStats() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(statPath));
			String line = reader.readLine();
			if (line == null || !line.startsWith("cpu")) {
				return null;
			}
			String[] parts = line.trim().split("\\s+");
			if (parts.length < 8) {
				return null;
			}
			long[] stats = new long[7];
			for (int i = 0; i < stats.length; i++) {
				stats[i] = Long.parseLong(parts[i + 1]);
			}
			return stats;
		} catch (IOException e) {
			return null;
		} catch (NumberFormatException e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The sum of the counters, 0 for null. */
	public static long totalTicks(long[] stats) {
		long total = 0;
		if (stats != null) {
			for (long stat : stats) {
				total += stat;
			}
		}
		return total;
	}
}
