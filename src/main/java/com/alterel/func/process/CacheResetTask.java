/*
 * Under the owning MemoryCache's lock, checks whether one non-empty package is both the last and
 * the current package and is not one of the two excluded names. If so, it reports a memory change
 * and resets the clean counts. It then clears the shared package fields and the pending flag.
 */
package com.alterel.func.process;

import android.text.TextUtils;

import com.alterel.boost.boostengine.process.CleanTimeUtil;
import com.alterel.synipc.MemoryChangeParam;
import com.alterel.util.OpLog;

class CacheResetTask implements Runnable {
	final MemoryCache owner;

	CacheResetTask(MemoryCache cache) {
		owner = cache;
	}

	public void run() {
		synchronized (owner.lock) {
			if (!TextUtils.isEmpty(owner.lastPackage) && !TextUtils.isEmpty(owner.currentPackage)
					&& owner.lastPackage.equals(owner.currentPackage)
					&& !"com.alterel.mguard".equals(owner.currentPackage)
					&& !"com.alterel.mguard_cn".equals(owner.currentPackage)) {
				owner.onMemoryChanged(new MemoryChangeParam(1, 0L));
				CleanTimeUtil.resetCleanTimes(1);
				OpLog.log("MemoryCache", "App open change ,setCanUseProcCache(false),pkgName:" + owner.currentPackage);
			}
			// These fields are cleared on every run, whether or not the reset fired, so the next
			// check starts empty.
			owner.currentPackage = null;
			owner.lastPackage = null;
			owner.checkPending = false;
		}
	}
}
