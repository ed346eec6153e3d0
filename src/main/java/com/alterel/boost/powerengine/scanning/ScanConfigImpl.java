/*
 * Provides scan configuration from several sources: CleanTimeUtil timing checks,
 * ProcessNameProvider name lists, PowerCloudConfig values, MemoryInfo and the IPC process manager
 * service. Several members return fixed values. The excluded list is empty; the snapshot, ignored
 * pids and cloud filters are null; and the maximum process count is zero.
 */
package com.alterel.boost.powerengine.scanning;

import android.os.RemoteException;

import com.alterel.boost.boostengine.process.CleanTimeUtil;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessNameProvider;
import com.alterel.synipc.IProcessManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.ui.process.PowerCloudConfig;

import java.util.List;

public class ScanConfigImpl implements ScanConfig {

	@Override
	public boolean isProcessAllowed(int queryGroup) {
		return CleanTimeUtil.isScanFresh(queryGroup);
	}

	@Override
	public boolean isScanEnabled(int queryGroup) {
		return CleanTimeUtil.isCleanRecent(queryGroup);
	}

	@Override
	public void clearScanFlag(int queryGroup) {
		// The flag is cleared by recording a scan time for the group.
		CleanTimeUtil.recordScanTime(queryGroup);
	}

	@Override
	public List<String> getProcessNames(int apptype) {
		// App type 1 asks the provider for names with false, and type 16 with true. Any other type
		// yields null.
		if( 1 == apptype )
			return ProcessNameProvider.getInstance().getNames(false);
		else if( 16 == apptype )
			return ProcessNameProvider.getInstance().getNames(true);
		return null;
	}

	@Override
	public long getDelayMinutes(int apptype) {
		long delay = 0;
		// Only app type 20 has a delay. It is the audio-protect minutes, floored at 0 and returned
		// in milliseconds. For example, 5 minutes gives 5 * 60 * 1000 = 300000.
		if (20 == apptype) {
			delay = PowerCloudConfig.getAudioProtectTimeMin(0);
			delay = delay >= 0 ? delay : 0;
			return delay * 60 * 1000;
		}
		return 0;
	}

	@Override
	public long getAvailableMemory() {
		return MemoryInfo.getAvailableMemory();
	}

	@Override
	public byte[] getSnapshot(boolean clear) {
		return null;
	}

	@Override
	public List<String> getWhitelistPackages() {
		try {
			// Fetches the process service over IPC. A RemoteException is swallowed, and the method
			// then returns null.
			IProcessManager manager = (IProcessManager) IpcServiceManager.getInstance().getService(IpcServiceManager.processServiceName);
			return manager.getProcessNames();
		} catch (RemoteException e) {
		}

		return null;
	}

	@Override
	public List<Long> getRunningPids() {
		// Returned exactly as PowerCloudConfig supplies it.
		return PowerCloudConfig.getScanRunningPkgcrcList();
	}

	@Override
	public String[] getExcludedPackages() {
		return new String[0];
	}

	@Override
	public List<Long> getIgnoredPids() {
		return null;
	}

	@Override
	public List<ProcCloudDefine.CLOUD_APP_FILTER> getCloudFilters() {
		return null;
	}

	@Override
	public int getMaxProcessCount() {
		return 0;
	}

}
