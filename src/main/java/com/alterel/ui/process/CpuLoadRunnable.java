/*
 * Gathers CPU figures for the activity from the IPC CPU service, then starts a user-process scan.
 * CpuLoadCallback appends the scan results to the fresh process list created here. When the
 * service is unavailable, only the new empty list is set.
 */
package com.alterel.ui.process;

import android.os.RemoteException;

import com.alterel.prefs.AppSettings;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;

/**
 * CPU 优化加载任务
 */
class CpuLoadRunnable implements Runnable {
	final CpuNormalActivity activity;

	CpuLoadRunnable(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.processes = new ArrayList<CpuProcessItem>();
		try {
			activity.cpuManager = (IProcessCpuManager) IpcServiceManager.getInstance().getService(IpcServiceManager.processCpuServiceName);
			if (null != activity.cpuManager) {
				// Total usage is scaled to a rounded percent: 0.237 becomes 23.7 + 0.5, which the
				// cast truncates to 24.
				activity.resultType = (int) (100f * activity.cpuManager.getTotalCpuUsage() + 0.5f);
				float temperature = 0f;
				float sysCpu = 0f;
				int[] tempa = AppSettings.getInstance(MoSecurityApplication.getInstance()).getCpuTemperatureTemp();

				// The stored pair is used only when it holds exactly two positive values;
				// otherwise both values come from the CPU service.
				if (null == tempa || tempa.length != 2 || tempa[0] <= 0 || tempa[1] <= 0) {
					temperature = activity.cpuManager.getCpuUsageOfProcess(1);
					sysCpu = activity.cpuManager.getCpuUsageOfProcess(2);
				} else {
					temperature = tempa[0];
					sysCpu = tempa[1];
				}
				// Temperature fields are set only when both values are positive, and the displayed
				// temperature is the second value rounded.
				if (temperature > 0f && sysCpu > 0f) {
					activity.hasTemperature = true;
					activity.highTemp = CpuStateHelper.isHighTemp(new float[]{temperature, sysCpu});
					activity.temperature = Math.round(sysCpu);
				}
				CpuScanManager ctrl = new CpuScanManager();
				ScanOptions options = new ScanOptions();
				options.includeSystem = false;
				options.includeUser = true;
				options.sortByRam = activity.highTemp;
				ctrl.setScanConfig(options);
				ctrl.setListener(new CpuLoadCallback(this));
				ctrl.startScan(false);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
