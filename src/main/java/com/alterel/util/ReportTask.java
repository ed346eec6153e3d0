/*
 * Runs on the background handler after onBackground and turns the difference between the
 * SnapshotRefreshTask baseline and the current stats into one ChargeSonAppInfoReport per uid with
 * usage. Shared state is read only inside owner.lock, so the snapshot, the diff and the power
 * summary all use one consistent baseline. Building and sending the reports happens after the lock
 * is released. Each report combines the uid's usage with scene states, package metadata, the CPU
 * description, the device power difference and open records from AppOpenRecorder.
 */
package com.alterel.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alterel.boost.sceneengine.mainengine.data.SceneResult;
import com.alterel.base.SizeFormatter;
import com.alterel.watcher.AppOpenRecorder;
import com.ixvatra.security.MoSecurityApplication;

import java.util.Iterator;
import java.util.List;

class ReportTask implements Runnable {
    final ChargeStatsCollector owner;

    ReportTask(ChargeStatsCollector chargestatscollector) {
        owner = chargestatscollector;
    }

    @Override
    public void run() {
        SceneResult sceneresult;
        // storage is the only null check before locking; a missing baseline shows up later as a
        // null list from matchProcesses.
        if (owner.storage == null) {
            return;
        }
        List list;
        PowerStatsModel powerstatsmodel;
        synchronized (owner.lock) {
            SparseArray<UidStats> sparsearray = owner.storage.getUidStatsSnapshot();
            list = owner.matchProcesses(sparsearray);
            // The power difference is computed only when both a baseline summary and a builder
            // exist; otherwise every power field below is reported as zero.
            if (owner.summary != null && owner.snapshotBuilder != null)
                powerstatsmodel = owner.summary.diff(
                        owner.snapshotBuilder.snapshot(owner.storage
                                .getBatteryStats()));
            else
                powerstatsmodel = null;
        }

        // Null means there was no snapshot or no baseline, so nothing is reported; an empty list
        // also sends nothing.
        if (list == null)
            return;

        Iterator iterator = list.iterator();

        while (iterator.hasNext())
        {
            UidStats uidstats = (UidStats) iterator.next();
            if (uidstats == null) {
                continue;
            }
            ChargeSonAppInfoReport chargesonappinforeport = new ChargeSonAppInfoReport(owner);
            // Usage figures are narrowed to int for the event, and only wake time is divided by
            // 1000 first; for example, 7,500,000 becomes 7500.
            chargesonappinforeport.setCpuTimeFront((int) uidstats.foregroundTime);
            chargesonappinforeport.setCpuTimeAll((int) uidstats.cpuTime);
            chargesonappinforeport.setWakelockTime((int) (uidstats.wakeTime / 1000L));
            chargesonappinforeport.setGpsTime((int) uidstats.sensorTime);
            chargesonappinforeport.setSendData((int) uidstats.txBytes);
            chargesonappinforeport.setReceiveData((int) uidstats.rxBytes);
            chargesonappinforeport.setWifiRunning((int) uidstats.wifiRunningTime);
            chargesonappinforeport.setWifiScan((int) uidstats.wifiScanTime);
            chargesonappinforeport.setAudio((int) uidstats.audioTime);
            chargesonappinforeport.setVideo((int) uidstats.videoTime);
            if (TextUtils.isEmpty(uidstats.packageName)) {
                chargesonappinforeport.setPackageName("");
            } else {
                chargesonappinforeport.setPackageName(uidstats.packageName);
            }
            // Scene 1 is queried once per uid. The unlock flag is 1 only when a result exists and
            // its status is 1, while the lock flag is always 0.
            sceneresult = owner.sceneEngine.getSceneState(1);
            if (sceneresult != null && sceneresult.sceneStatus == 1)
                chargesonappinforeport.setEnvUnlock((byte) 1);
            else
                chargesonappinforeport.setEnvUnlock((byte) 0);
            chargesonappinforeport.setEnvLock((byte) 0);
            // An empty name gets an empty MD5 here and type 0 from classifyPackage.
            if (!TextUtils.isEmpty(uidstats.packageName))
                chargesonappinforeport.setMd5(owner.config
                        .getPackageMd5(uidstats.packageName));
            else
                chargesonappinforeport.setMd5("");
            chargesonappinforeport.setAppType((byte) owner
                    .classifyPackage(uidstats.packageName));
            // Prefixing an empty string and appending turns a null version into the text null
            // instead of passing null on.
            chargesonappinforeport
                    .setAppVersion((new StringBuilder())
                            .append("")
                            .append(SizeFormatter.getAppVersion(MoSecurityApplication
                                    .getInstance().getApplicationContext(),
                                    uidstats.packageName)).toString());
            chargesonappinforeport.setBluetoothTime((int) uidstats.bluetoothTime);
            StringBuilder stringbuilder = new StringBuilder();
            WakelockStats wakelockstats;
            // Wakelock entries are joined by their toString output, with no separator between
            // them.
            for (Iterator iterator1 = uidstats.wakelocks.iterator(); iterator1
                    .hasNext(); stringbuilder.append(wakelockstats.toString()))
                wakelockstats = (WakelockStats) iterator1.next();

            chargesonappinforeport.setWakelockInfo(stringbuilder.toString());
            // Radio is 1 when scene 8 returns any result and 4 when it returns null; the scene
            // status is not checked here.
            chargesonappinforeport
                    .setRadio((byte) (owner.sceneEngine.getSceneState(8) != null ? 1 : 4));
            chargesonappinforeport
                    .setApkStatus(owner.formatSummary(uidstats.appStats));
            CpuInfo2 cpuinfo;
            StringBuffer stringbuffer;
            // /proc/cpuinfo is read again for every uid. On failure all six CPU fields are sent as
            // empty strings rather than partial values.
            cpuinfo = owner.readCpuInfo();
            if (!cpuinfo.readFailed)
            {
                chargesonappinforeport.setCpuIpt(cpuinfo.implementer);
                chargesonappinforeport.setCpuAcht(cpuinfo.architecture);
                chargesonappinforeport.setCpuVt(cpuinfo.variant);
                chargesonappinforeport.setCpuPt(cpuinfo.part);
                chargesonappinforeport.setPurv(cpuinfo.revision);
                chargesonappinforeport.setCpuHw(cpuinfo.hardware);
            } else {
                chargesonappinforeport.setCpuIpt("");
                chargesonappinforeport.setCpuAcht("");
                chargesonappinforeport.setCpuVt("");
                chargesonappinforeport.setCpuPt("");
                chargesonappinforeport.setPurv("");
                chargesonappinforeport.setCpuHw("");
            }
            // The uid is sent as decimal text; for example, 10123 becomes "10123".
            chargesonappinforeport.setUid((new StringBuilder())
                    .append("")
                    .append(uidstats.uid).toString());
            if (powerstatsmodel != null) {
                chargesonappinforeport.setPoTime(powerstatsmodel.phoneOnTimeSec);
                chargesonappinforeport.setWsTime(powerstatsmodel.weakSignalTimeSec);
                chargesonappinforeport.setSsTime(powerstatsmodel.signalScanTimeSec);
                chargesonappinforeport.setDvCut(powerstatsmodel.deviceUptimeSec);
                chargesonappinforeport.setDvCet(powerstatsmodel.deviceElapsedTimeSec);
                stringbuffer = new StringBuffer();
                // Each row j of timeMsPerBinRadio adds its 1-based number and that row's entry at
                // index j, so {{5,0},{0,9}} yields 1,5;2,9;. A null array leaves the text empty.
                if (powerstatsmodel.timeMsPerBinRadio != null) {
                    int i1 = powerstatsmodel.timeMsPerBinRadio.length;
                    for (int j = 0; j < i1; j++) {
                        stringbuffer.append((new StringBuilder()).append(j + 1).append(",").toString());
                        stringbuffer.append((new StringBuilder()).append(powerstatsmodel.timeMsPerBinRadio[j][j]).append(";").toString());
                    }
                }
                chargesonappinforeport.setMsPerBRadio(stringbuffer.toString());
            } else {
                chargesonappinforeport.setPoTime(0);
                chargesonappinforeport.setWsTime(0);
                chargesonappinforeport.setSsTime(0);
                chargesonappinforeport.setDvCut(0);
                chargesonappinforeport.setDvCet(0);
                chargesonappinforeport.setMsPerBRadio("");
            }
            // IsTop is always 0 here; time spent opened is carried by TopTime and TopTimes
            // instead.
            chargesonappinforeport.setIsTop((byte) 0);

            // Open records are summed per package: the total duration goes to TopTime, and the
            // count, narrowed to a byte, goes to TopTimes.
            int[] ai = owner.sumWatcherRecords(AppOpenRecorder.getInstance(),
                    uidstats.packageName);
            chargesonappinforeport.setTopTime(ai[0]);
            chargesonappinforeport.setTopTimes((byte) ai[1]);
            // BgRunTime is 0 when the package is the current foreground app and 1 otherwise.
            chargesonappinforeport.setBgRunTime(ForegroundAppUtil.isForegroundApp(MoSecurityApplication
                    .getInstance().getApplicationContext(),
                    uidstats.packageName) ? 0 : 1);
            // Each uid's event is sent as soon as it is filled, so an exception partway through
            // the list leaves the earlier uids already reported.
            chargesonappinforeport.report();
        }
    }
}
