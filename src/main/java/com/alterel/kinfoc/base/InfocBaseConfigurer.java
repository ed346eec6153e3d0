package com.alterel.kinfoc.base;

/**
 * Base of the reporting config that the app installs at start; the installed one is kept for the
 * reporters.
 */
public abstract class InfocBaseConfigurer {

	private static InfocBaseConfigurer config = null;

	public static synchronized void setConfig(InfocBaseConfigurer newConfig) {
		config = newConfig;
	}
}
