package com.cmcm.powerengine;

import com.alterel.boost.powerengine.scanning.AppFlagQuery;
import com.alterel.boost.powerengine.scanning.AppInfoSource;
import com.alterel.boost.powerengine.scanning.ScanReporter;
import com.alterel.boost.powerengine.scanning.SettingsStore;

import java.util.List;

/**
 * Stand-in for the outside power SDK's EngineConfig (com.cmcm.powerengine, not available to this
 * build): what the app tells the engine about one scan. The stand-in PowerEngine reads
 * isIncludeSystem, isIncludeService, isKillEnabled and getScanLimit.
 */
public abstract class EngineConfig {
	public abstract boolean isIncludeSystem();

	public abstract boolean isIncludeService();

	public abstract boolean isIncludeHidden();

	public abstract boolean isKillEnabled();

	public abstract boolean isLocalOnly();

	public abstract int getScanFlags();

	public abstract int getScanLimit();

	public abstract AppFlagQuery createAppFlagQuery();

	public abstract boolean isVerbose();

	public abstract boolean isWhitelistOnly();

	public abstract boolean isIgnoreCloud();

	public abstract SettingsStore createSettingsStore();

	public abstract AppInfoSource createAppInfoSource();

	public abstract ScanReporter createScanReporter();

	public abstract boolean isCleanRecent(int policy);

	public abstract List<String> getProcessNames(int policy);

	public abstract boolean isScanFresh(int policy);

	public abstract void recordScanTime(int policy);

	public abstract long getMemorySize();

	public abstract List<String> getRunningProcessNames();

	public abstract int getVersionCode();

	public abstract String getCloudUri();

	public abstract String getFilterFileName();

	public abstract String getExtraFilterFileName();

	public abstract short getProductId();

	public abstract String getCloudKey();
}
