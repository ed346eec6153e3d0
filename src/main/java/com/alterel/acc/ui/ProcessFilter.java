package com.alterel.acc.ui;

import com.alterel.func.filter.ClearProcessFilter;
import com.alterel.func.process.ProcessModel;

/**
 * Decides whether a process that a clean would stop is force-stopped: every one except those the
 * clear-process filter names.
 */
public class ProcessFilter {

	public boolean shouldForceStop(ProcessModel pm) {
		return !ClearProcessFilter.contains(pm.getPkgName());
	}
}
