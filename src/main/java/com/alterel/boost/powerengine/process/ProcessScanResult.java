package com.alterel.boost.powerengine.process;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.powerengine.engine.CloudScanCallback;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.boost.powerengine.scanning.AppFlagQuery;
import com.alterel.boost.powerengine.scanning.AppInfoSource;
import com.alterel.boost.powerengine.scanning.ProcessFilter;
import com.alterel.boost.powerengine.scanning.ScanConfig;
import com.alterel.boost.powerengine.scanning.ScanReporter;
import com.alterel.boost.powerengine.scanning.SettingsStore;
import com.cmcm.rtstub.RtStub;

import java.util.List;

/**
 * Everything one process scan runs with: what to scan and how (set by ProcessModelMapper from the
 * clean options and the cloud settings), the filters and stores it consults, and the listener for
 * cloud verdicts.
 */
public class ProcessScanResult {
	public boolean useCloud;
	public int mode;
	public int sortOrder;
	public int minAge;
	public boolean deepScan;
	public boolean scanTemp;
	public boolean scanApk;
	public boolean silentMode;
	public boolean cloudEnabled;
	public boolean restartOnFail;
	public int defaultPowerLevel;
	public boolean killApps;
	public boolean normalScan;
	public int recentUseHour;
	public int localPollingMode;
	public int preinstPollingMode;
	public ProcessFilter customFilter;
	public int scanLevel;
	public int connTimeoutMs;
	public int readTimeoutMs;
	public long cacheTimeoutMs;
	public long cacheDiedTimeMs;
	public List<ProcCloudDefine.CLOUD_APP_FILTER> cloudFilters;
	public boolean scanNoRunningUserApp;
	public boolean scanNoRunningSystemApp;
	public boolean scanStoppedApp;
	public boolean checkNoRunningUserApp;
	public boolean checkNoRunningPreinstApp;
	public List<ProcCloudDefine.CLOUD_APP_FILTER> noRunningFilters;
	public AppFlagQuery appFlagQuery;
	public SettingsStore settingsStore;
	public AppInfoSource appInfoLoader;
	public ProcessFilter processNameFilter;
	public ScanConfig scanConfig;
	public ScanReporter reportListener;
	public RtStub rtStub;
	public SizeFormatter sizeFormatter;
	public int versionCode;
	public String cloudUri;
	public String filterName;
	public String filterExtra;
	public boolean forceRefresh;
	public int productId;
	public String cloudKey;
	public CloudScanCallback cloudScanCallback;
}
