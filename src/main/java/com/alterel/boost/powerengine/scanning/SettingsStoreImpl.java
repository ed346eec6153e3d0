/*
 * Passes each settings call to WhiteListManager's task-whitelist methods. The boolean given at
 * construction is added as the final argument to every call.
 */
package com.alterel.boost.powerengine.scanning;

import com.alterel.settings.WhiteListManager;

public class SettingsStoreImpl implements SettingsStore {
	private boolean enabled = false;
	
	public SettingsStoreImpl(boolean clean) {
		enabled = clean;
	}

	/*
	 * 清除白名单
	 */
	@Override
	public void resetSetting() {
		WhiteListManager.clearTaskWhiteList(enabled);
	}

	@Override
	public void setFlag(boolean flag) {
		WhiteListManager.setTaskEnabled(flag, enabled);
	}

	@Override
	public int getIntSetting(String process) {
		return WhiteListManager.getTaskPackageFlag(process, enabled);
	}
}
