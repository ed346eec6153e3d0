/*
 * Drives the CPU watchdog as a chain of delayed messages on the given looper. Message 0 records
 * baseline system CPU counters. Message 1 turns the counter deltas into a system busy share and
 * decides whether to sample per-process CPU. Message 2 scans processes, flags abnormal apps and
 * queries the cloud about them, and message 3 reports the flagged processes. Each handled message
 * schedules one follow-up, with delays built from the owner's static checkInterval and
 * intervalFactor.
 */
package com.alterel.watcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.cleancloud.CleanCloudKey;
import com.alterel.cleancloud.CpuCloudQuery;
import com.alterel.cleancloud.core.CleanCloudFactory;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.prefs.AppSettings;

import java.util.ArrayList;

class CpuMonitorHandler extends Handler
{
	final AbnormalCpuHelper owner;

	public CpuMonitorHandler(AbnormalCpuHelper cpuhelper, Looper looper,
			AbnormalCpuHelper h)
	{
		super(looper);
		owner = cpuhelper;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
			owner.lastCpuTimes = owner.cpuStatReader.readStats();
			sendEmptyMessageDelayed(1, AbnormalCpuHelper.checkInterval * AbnormalCpuHelper.intervalFactor);
		} else if (msg.what == 1)
		{
			if(AbnormalCpuHelper.intervalFactor == 2)
			{
				owner.slowMode = true;
			}
			// The threshold is a cloud-config percentage with a default of 15, which becomes 0.15.
			// At 100 or more the rate check is skipped and the chain just re-polls with message 1.
			float cpuRateFull = (float) CloudConfig.getIntValue("process_settings", "process_cpu_high", 15) / 100;
			boolean valid = true;
			if(cpuRateFull >= 1.0f)
			{
				valid = false;
			}

			long cpuTime[] = owner.cpuStatReader.readStats();
			// The sample is dropped if a read failed or if any of the first seven counters went
			// backwards, since the delta would then mean nothing.
			if (cpuTime == null || owner.lastCpuTimes == null)
			{
				valid = false;
			}
			if (valid == true)
			{
				for (int i = 0; i < 7; i++)
				{
					if (cpuTime[i] < owner.lastCpuTimes[i])
					{
						valid = false;
						break;
					}
				}
			}
			// Starts from a 10-minute default; the branches below shorten it when per-process
			// sampling begins.
			AbnormalCpuHelper.checkInterval = 10 * 60 * 1000;
			int nextMsg = 1;
			if (valid == true)
			{
				// Example: if the seven counters grew by 1000 ticks in total and idle grew by 800,
				// cpuRate is (1000 - 800) / 1000 = 0.2, which reaches the default 0.15 threshold.
				long total = cpuTime[0] + cpuTime[1] + cpuTime[2] + cpuTime[3]
						+ cpuTime[4] + cpuTime[5] + cpuTime[6];
				long total2 = owner.lastCpuTimes[0] + owner.lastCpuTimes[1] + owner.lastCpuTimes[2] + owner.lastCpuTimes[3]
						+ owner.lastCpuTimes[4] + owner.lastCpuTimes[5] + owner.lastCpuTimes[6];
				// Share of non-idle time (index 3 is idle) since the last sample.
				float cpuRate = (float) ((total - cpuTime[3]) - (total2 - owner.lastCpuTimes[3]))
						/ (total - total2);
				owner.onCpuRate(Float.valueOf(cpuRate));
				owner.lastCheckTime = System.currentTimeMillis();
				owner.cpuInfos.clear();

				// With the screen off, per-process sampling always runs and the scan follows after
				// policy.scanInterval seconds. With the screen on, sampling runs only when the
				// system rate hits the threshold, and the scan follows in one minute.
				if (!owner.isScreenOn())
				{
					owner.sampleProcessCpu();
					AbnormalCpuHelper.checkInterval = owner.policy.scanInterval * 1000;
					nextMsg = 2;
				} else if (cpuRate >= cpuRateFull)
				{
					owner.sampleProcessCpu();
					AbnormalCpuHelper.checkInterval = 1000 * 60;
					nextMsg = 2;
				}
				owner.lastCpuRate = cpuRate;
			}
			// Saved even when the sample was dropped, so the next delta starts from this read.
			owner.lastCpuTimes = cpuTime;
			long factor = AbnormalCpuHelper.intervalFactor;
			// With the screen off, intervalFactor is ignored; for example, a scanInterval of 300
			// gives a 300000 ms delay.
			sendEmptyMessageDelayed(nextMsg, (!owner.isScreenOn() ? 1L : factor) * AbnormalCpuHelper.checkInterval);
		} else if (msg.what == 2)
		{
			owner.scanResult = owner.processScanner.scan();
			ArrayList<AbnormalCpuApp> appList =  owner.findAbnormalApps();
			boolean isExistsAbnormal = false;
			// With the screen off, scanWhileScreenOff handles the processes and isExistsAbnormal
			// stays false, so the chain goes back to message 1. Only with the screen on can it
			// move to message 3.
			if (!owner.isScreenOn())
			{
				owner.scanWhileScreenOff();
			} else
			{
				isExistsAbnormal = owner.hasAbnormalProcess();
			}
			AbnormalCpuHelper.checkInterval = 10 * 60 * 1000;
			int nextMsg;
			if (isExistsAbnormal)
			{
				AbnormalCpuHelper.checkInterval = 1000 * 60;

				// Flagged processes are watched for one more interval, and cpuInfos is kept until
				// message 3 stops and reports them.
				for(ProcessCpuInfo info : owner.cpuInfos)
				{
					if(info.isAbnormal)
					{
						owner.startMonitoring(info);
					}
				}
				nextMsg = 3;
			} else
			{
				owner.cpuInfos.clear();
				nextMsg = 1;
			}

			if(owner.scanResult != null)
			{
				owner.scanResult.clear();
				owner.scanResult = null;
			}

			// This is a labeled block, so the break below can skip the cloud query when the kill
			// percentage from config is 100 or more.
			cloudQuery:
			if(appList != null && appList.size() > 0)
			{
				int killBadPer = CloudConfig.getIntValue("process_settings", "process_pid_high", 20);
				int improvePer = CloudConfig.getIntValue("process_settings", "process_pid_avg", 10);
				if(killBadPer >= 100)
				{
					break cloudQuery;
				}
				CpuCloudQuery cleanCloud = CleanCloudFactory.createQuery();
				cleanCloud.initialize();
				ArrayList<CleanCloudKey> keyList = new ArrayList<CleanCloudKey>();
				for(AbnormalCpuApp app : appList)
				{
					keyList.add(new CleanCloudKey(app.packageName, app.versionCode, (byte)app.appType));
				}
				cleanCloud.query(keyList, new AbnormalCpuCallback(this, appList, improvePer, killBadPer, cleanCloud));
			}

			long now = System.currentTimeMillis();
            if(!owner.isScreenOn())
            {
            	AppSettings.getInstance(owner.context).setCpuEventMonitorTime(now);
            }
			// Puts back the default policy once a scan completes, replacing any policy set by
			// PolicySwitchTask.
			owner.policy = owner.defaultPolicy;
			sendEmptyMessageDelayed(nextMsg, AbnormalCpuHelper.checkInterval * AbnormalCpuHelper.intervalFactor);
		}
		else if(msg.what == 3)
		{
			// Rounds the last system rate to a whole percent: 0.237 gives 23.7 + 0.5 = 24.2, which
			// truncates to 24.
			int cpuRatePercent = (int) ((owner.lastCpuRate * 100 ) + 0.5f);
			for(ProcessCpuInfo info : owner.cpuInfos)
			{
				if(info.isAbnormal)
				{
					owner.stopMonitoring(info);
					owner.reportAbnormal(info, cpuRatePercent);
				}
			}
			owner.cpuInfos.clear();
			AbnormalCpuHelper.checkInterval = 10 * 60 * 1000;
			sendEmptyMessageDelayed(1, AbnormalCpuHelper.checkInterval * AbnormalCpuHelper.intervalFactor);
		}
	}
}
