/*
 * Runs a batch of user-chosen actions on a worker thread in two phases. First it handles
 * frequent-start packages, then high-CPU packages. It reports each phase's result to the callback.
 * The shared CancelFlag is checked before each package.
 */
package com.alterel.process.abnormaldetection;

import android.os.RemoteException;

import com.alterel.func.process.ProcessKiller;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.ixvatra.security.root.RootKeeperClient;

import java.util.List;

final class BatchHandleTask implements Runnable {
	/**
	 * Raw lists whose elements are cast to String, so a non-String element throws
	 * ClassCastException inside run().
	 */
	final List freqStartPackages;
	final boolean useService;
	final CancelFlag cancelFlag;
	final boolean forceKill;
	final ResultCallback callback;
	final List cpuPackages;
	
	BatchHandleTask(List freqStartPackages, boolean useService, CancelFlag cancelFlag, boolean forceKill, ResultCallback callback, List cpuPackages) {
		this.freqStartPackages = freqStartPackages;
		this.useService = useService;
		this.cancelFlag = cancelFlag;
		this.forceKill = forceKill;
		this.callback = callback;
		this.cpuPackages = cpuPackages;
	}
	
	@Override
	public void run() {
		if (null != freqStartPackages && !freqStartPackages.isEmpty()) {
			IAutostartService svc = (IAutostartService) IpcServiceManager.getInstance().getService(
					IpcServiceManager.autostartServiceName);
			RootKeeperClient client = useService ? RootKeeperClient.getInstance() : null;
			for (Object o : freqStartPackages) {
				String pkg = (String) o;
				if (null != cancelFlag && cancelFlag.cancelled)
					break;
				// useService takes precedence. forceKill only applies without it, and with neither
				// set the package is just reported handled and removed.
				if (useService) {
					client.isPermitted(pkg);
				} else if (forceKill) {
					try {
						ProcessKiller
								.killBackgroundProcess(pkg);
					} catch(Throwable e) {
                        e.printStackTrace();
                    }
				}
				try {
					svc.onFreqStartAppHandled(pkg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				AbnormalFreqStartManager.getInstance().removeFreqStartApp(pkg);
			}
		}
		// FREQSTART SUCCESS is reported even for an empty list or after cancellation. A cancel
		// also stops the CPU loop at its first check.
		callback.onTypeResult(AbnormalDetectionUtils$HandleHelper$Type.FREQSTART,
				AbnormalDetectionUtils$HandleHelper$Result.SUCCESS);
		if (null != cpuPackages && !cpuPackages.isEmpty()) {
			IProcessCpuManager mgr = (IProcessCpuManager) IpcServiceManager.getInstance().getService(
					IpcServiceManager.processCpuServiceName);
			for (Object o : cpuPackages) {
				String pkg = (String) o;
				if (null != cancelFlag && cancelFlag.cancelled)
					break;
				try {
					ProcessKiller.killBackgroundProcess(pkg);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				try {
					// The service is told about each package after the kill attempt. Its return
					// value is not used.
					mgr.isAbnormalPackage(pkg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		callback.onTypeResult(AbnormalDetectionUtils$HandleHelper$Type.CPU,
				AbnormalDetectionUtils$HandleHelper$Result.SUCCESS);
	}
}
