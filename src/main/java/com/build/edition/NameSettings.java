package com.build.edition;

/**
 * Settings of this build's edition: whether it is an internal build, and the suffix that makes
 * its provider authorities its own.
 */
public class NameSettings {

	/** Edition suffix; the providers of this edition are the "_boost" classes. */
	private static final String EDITION_SUFFIX = "_boost";

	public static boolean isInternalBuild() {
		return false;
	}

	public static String getProviderSuffix() {
		return EDITION_SUFFIX;
	}
}
