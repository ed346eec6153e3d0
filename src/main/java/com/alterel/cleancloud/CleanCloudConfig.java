package com.alterel.cleancloud;

/**
 * What the clean cloud module needs from the app: reporting, storage folder, provider authority,
 * channel and paths. The app injects its implementation through CleanCloudManager.setConfig.
 */
public abstract class CleanCloudConfig {

	public abstract boolean isReportEnabled();

	public abstract void report(String infoc, String context);

	public abstract boolean isPublicBuild();

	public abstract String getStorageDir();

	public abstract String getDbProviderAuthority();

	public abstract String getChannelName();

	public abstract String getChannelId();

	public abstract void initPaths();

	public abstract boolean isServiceAvailable();
}
