/*
 * Runs on the background handler after a long pause and sends one ChargeAppInfoReport per app
 * whose usage changed since the last baseline. Under the collector's lock it takes a fresh uid
 * snapshot and diffs it with filterProcesses, and diffs the stored device snapshot against a new
 * one. The report loop then runs outside the lock, adding scene state, package digest, app type
 * and version, wakelock text, a counter summary, CPU identity and the device figures.
 */
package com.alterel.util;

import android.text.TextUtils;

import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

class ReportRunnable implements Runnable {
    final BatteryStatsCollector owner;
    ReportRunnable(BatteryStatsCollector owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.statsUtil == null)
            return;

        List<UidStats> list = null;
        PowerStatsModel powerStatsModel = null;
        synchronized (owner.lock) {
            // list is null when no baseline was taken; powerStatsModel is null when there is no
            // stored device snapshot or the new one is null, since diff returns null for a null
            // argument.
            list = owner.filterProcesses(owner.statsUtil.getUidStatsSnapshot());
            powerStatsModel = (owner.powerSnapshot == null || owner.deviceStatsHelper == null) ? null
                    : owner.powerSnapshot.diff(owner.deviceStatsHelper.snapshot(owner.statsUtil.getBatteryStats()));

        }

        if (list != null) {
            for (UidStats stats : list) {
                if (stats == null)
                    continue;

                ChargeAppInfoReport report = new ChargeAppInfoReport(this.owner);
                // The long counters are cast to int, which keeps only the low 32 bits of larger
                // values.
                report.setCpuTimeFront((int) stats.foregroundTime);
                report.setCpuTimeAll((int) stats.cpuTime);
                // wakeTime is the only counter divided by 1000 here.
                report.setWakelockTime((int) (stats.wakeTime / 1000));
                report.setGpsTime((int) stats.sensorTime);
                report.setSendData((int) stats.txBytes);
                report.setReceiveData((int) stats.rxBytes);
                report.setWifiRunning((int) stats.wifiRunningTime);
                report.setWifiScan((int) stats.wifiScanTime);
                report.setAudio((int) stats.audioTime);
                report.setVideo((int) stats.videoTime);
                if (TextUtils.isEmpty(stats.packageName))
                    report.setPackageName("");
                else
                    report.setPackageName(stats.packageName);

                com.alterel.boost.sceneengine.mainengine.data.SceneResult state = owner.sceneEngine
                        .getSceneState(1);
                // envUnlock is 1 only when scene 1 reports status 1; envLock is always 0.
                if (state != null
                        && state.sceneStatus == 1)
                    report.setEnvUnlock((byte) 1);
                else
                    report.setEnvUnlock((byte) 0);
                report.setEnvLock((byte) 0);
                if (!TextUtils.isEmpty(stats.packageName))
                    report.setMd5(owner.sampler.getPackageMd5(
                            stats.packageName));
                else
                    report.setMd5("");
                report.setAppType((byte)owner.classifyProcess(stats.packageName));
                report.setAppVersion(""
                        + com.alterel.base.SizeFormatter.getAppVersion(MoSecurityApplication.getInstance()
                        .getApplicationContext(), stats.packageName));
                report.setBluetoothTime((int) stats.bluetoothTime);
                StringBuilder wakelocksInfo = new StringBuilder();
                for (WakelockStats wakelockStats : stats.wakelocks) {
                    wakelocksInfo.append(wakelockStats.toString());
                }
                report.setWakelockInfo(wakelocksInfo.toString());
                state = owner.sceneEngine
                        .getSceneState(8);
                // radio is 4 when scene 8 has no state and 1 otherwise.
                report.setRadio((byte)(state == null ? 4 : 1));

                report.setApkStatus(owner.buildSummary(stats.appStats));
                // /proc/cpuinfo is read again for every app in the list.
                CpuInfo cpuInfo = owner.readCpuInfo();
                if (!cpuInfo.failed) {
                    report.setCpuIpt(cpuInfo.implementer);
                    report.setCpuAcht(cpuInfo.architecture);
                    report.setCpuVt(cpuInfo.variant);
                    report.setCpuPt(cpuInfo.part);
                    report.setPurv(cpuInfo.revision);
                    report.setCpuHw(cpuInfo.hardware);
                } else {
                    report.setCpuIpt("");
                    report.setCpuAcht("");
                    report.setCpuVt("");
                    report.setCpuPt("");
                    report.setPurv("");
                    report.setCpuHw("");
                }

                report.setUid(stats.uid + "");
                if (powerStatsModel != null) {
                    report.setPoTime(powerStatsModel.phoneOnTimeSec);
                    report.setWsTime(powerStatsModel.weakSignalTimeSec);
                    report.setSsTime(powerStatsModel.signalScanTimeSec);
                    report.setDvCut(powerStatsModel.deviceUptimeSec);
                    report.setDvCet(powerStatsModel.deviceElapsedTimeSec);
                    StringBuffer sb = new StringBuffer();
                    if (powerStatsModel.timeMsPerBinRadio != null) {
                        int len = powerStatsModel.timeMsPerBinRadio.length;
                        for (int i = 0; i < len; i++) {
                            // Bins are labelled from 1; for example diagonal values 3 and 0 give
                            // 1,3;2,0;
                            sb.append((i + 1) + ",");
                            sb.append(powerStatsModel.timeMsPerBinRadio[i][i] + ";");
                        }
                    }
                    report.setMsPerBRadio(sb.toString());
                } else {
                    // Without a device diff every device field is sent as 0 and the bin text as
                    // empty.
                    report.setPoTime(0);
                    report.setWsTime(0);
                    report.setSsTime(0);
                    report.setDvCut(0);
                    report.setDvCet(0);
                    report.setMsPerBRadio("");
                }

                // isTop is always 0, and each app's report is sent on its own.
                report.setIsTop((byte) 0);
                report.send();

            }
        }


    }
}
