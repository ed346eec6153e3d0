/*
 * The configuration a scan reads: per-group freshness and scan flags, process-name lists and
 * delays by app type, available memory, whitelist and exclusion lists, pid lists, cloud filters, a
 * process cap and a byte snapshot.
 */
package com.alterel.boost.powerengine.scanning;

import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;

import java.util.List;

public interface ScanConfig {
	
	//Scan
	boolean isProcessAllowed(int queryGroup);
	boolean isScanEnabled(int queryGroup);
	void clearScanFlag(int queryGroup);
	List<String> getProcessNames(int apptype);
	long getDelayMinutes(int apptype);
	long getAvailableMemory();
	
	//config
	List<String> getWhitelistPackages();
	String[] getExcludedPackages();
	List<Long> getRunningPids();
	List<Long> getIgnoredPids();
	List<ProcCloudDefine.CLOUD_APP_FILTER> getCloudFilters();
	int getMaxProcessCount();
	
	byte[] getSnapshot(boolean clear);
}
