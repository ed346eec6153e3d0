/*
 * Five yes/no lookups of an app's stored flag states, each keyed by its uid.
 */
package com.alterel.boost.powerengine.scanning;

public interface AppFlagQuery {
	
	boolean isAppFlagged(int uid);
	boolean isAppIgnored(int uid);
	boolean isAppTrusted(int uid);
	boolean isAppOptimized(int uid);
	boolean isAppLocked(int uid);
}
