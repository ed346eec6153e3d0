package com.product.config;

/**
 * Product settings of the market pages: the suffix of this edition's provider authorities, and
 * whether the pages offer sharing.
 */
public class NameSettings {

	public static String getSuffix() {
		return com.build.edition.NameSettings.getProviderSuffix();
	}

	/** Sharing from the market pages is offered in every edition. */
	public static boolean isFeatureEnabled() {
		return true;
	}
}
