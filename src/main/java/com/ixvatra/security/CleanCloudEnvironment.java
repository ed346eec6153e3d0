/*
 * Supplies the cloud clean library's configuration hooks with app-side values. Reporting is always
 * on and goes through InfocReporter3. The build counts as public unless NameSettings marks it
 * internal. Storage comes from AppUtils, the provider authority from the edition suffix, the
 * channel from AppChannel and UpdateConfig, and path setup from PathResolver.
 */
package com.ixvatra.security;

import com.build.edition.NameSettings;
import com.alterel.channel.AppChannel;
import com.alterel.cleancloud.CleanCloudConfig;
import com.alterel.kinfoc.InfocReporter3;
import com.ixvatra.security.update.PathResolver;
import com.ixvatra.security.update.UpdateConfig;

/**
 * 云查服务所依赖的统计上报、存储目录、渠道等信息，通过此类注入。
 */
public class CleanCloudEnvironment extends CleanCloudConfig {
	@Override
	public boolean isReportEnabled() {
		return true;
	}

	@Override
	public void report(String infoc, String context) {
		InfocReporter3.getInstance().report(infoc, context);
	}

	@Override
	public boolean isPublicBuild() {
		if (NameSettings.isInternalBuild()) {
			return false;
		}
		return true;
	}

	@Override
	public String getStorageDir() {
		return AppUtils.getStorageDir();
	}

	@Override
	public String getDbProviderAuthority() {
		// The authority is the fixed prefix followed by the edition's suffix.
		String dbProvider = "com.alterel.provider.database"
				+ NameSettings.getProviderSuffix();
		return dbProvider;
	}

	@Override
	public String getChannelName() {
		return AppChannel.getName();
	}

	@Override
	public String getChannelId() {
		String channelId = UpdateConfig.getInstance().getChannelId();
		return channelId;
	}

	@Override
	public void initPaths() {
		PathResolver.resolve();
	}

	@Override
	public boolean isServiceAvailable() {
		return true;
	}

}
