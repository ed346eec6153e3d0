package com.alterel.cleancloud.core;

import com.alterel.cleancloud.CpuCloudQuery;

/**
 * Makes the clean cloud's queries.
 */
public class CleanCloudFactory {
	public static CpuCloudQuery createQuery() {
		return new CpuCloudQuery();
	}
}
