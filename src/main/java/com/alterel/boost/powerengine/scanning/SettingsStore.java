/*
 * An integer setting lookup, an enable-flag setter and a reset operation.
 */
package com.alterel.boost.powerengine.scanning;

public interface SettingsStore {
	
	int getIntSetting(String key);
	void setFlag(boolean enabled);
	void resetSetting();
}
