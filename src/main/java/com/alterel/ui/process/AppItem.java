package com.alterel.ui.process;

/**
 * One installed app offered on the add-to-white-list screen.
 */
class AppItem {
	String packageName;
	String label;
	boolean system;
	/** False once the app has been added to the white list. */
	boolean addable = true;
}
