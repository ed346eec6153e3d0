/*
 * Answers every AppFlagQuery lookup by passing the uid unchanged to the matching static method of
 * AppFlagDao. Its results and its behaviour on unknown uids are whatever that store gives.
 */
package com.alterel.boost.powerengine.scanning;

import com.alterel.dao.AppFlagDao;

public class AppFlagQueryImpl implements AppFlagQuery {
	@Override
	public boolean isAppFlagged(int uid) {
		return AppFlagDao.isAppFlagged(uid);
	}

	@Override
	public boolean isAppIgnored(int uid) {
		return AppFlagDao.isAppIgnored(uid);
	}

	@Override
	public boolean isAppTrusted(int uid) {
		return AppFlagDao.isAppTrusted(uid);
	}

	@Override
	public boolean isAppOptimized(int uid) {
		return AppFlagDao.isAppOptimized(uid);
	}

	@Override
	public boolean isAppLocked(int uid) {
		return AppFlagDao.isAppLocked(uid);
	}
}
