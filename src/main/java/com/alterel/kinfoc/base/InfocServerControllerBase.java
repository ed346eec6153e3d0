package com.alterel.kinfoc.base;

/**
 * Base of the report server settings that the app installs at start; the installed one is kept for
 * the reporters.
 */
public abstract class InfocServerControllerBase {

	private static InfocServerControllerBase controller = null;

	public static synchronized void setController(InfocServerControllerBase newController) {
		controller = newController;
	}
}
