package com.base.config;

/**
 * Edition settings read by the providers and lists: the authority suffix, the China edition flag
 * and full-name logging.
 */
public class NameSettings {

	public static String getAuthoritySuffix() {
		return com.build.edition.NameSettings.getProviderSuffix();
	}

	public static boolean isCnVersion() {
		return false;
	}

	public static boolean shouldLogFullName() {
		return com.build.edition.NameSettings.isInternalBuild();
	}
}
