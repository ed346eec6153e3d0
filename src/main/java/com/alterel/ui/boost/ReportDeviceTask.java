/*
 * Sends usage reports about the running processes, at most once per hour. run first stamps the
 * upload time in AppSettings and then walks the process list. For each ProcessModel it sends one
 * cmlite_boost_app record per process state, or a single record with procstate=-1, while tallying
 * counts and sizes for three kill groups. A cmlite_boost_device record then carries those totals
 * with the RAM figures, run count and scan time. Nothing happens when the list is null.
 */
package com.alterel.ui.boost;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.dao.AppUsageStore;
import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessModel;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.model.AppInfo;
import com.alterel.prefs.AppSettings;
import com.alterel.util.ForegroundAppUtil;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ReportDeviceTask implements Runnable {
    final BoostScanWrapper wrapper;
    final List processes;
    final long scanStartTime;
    final long scanTime;

    ReportDeviceTask(BoostScanWrapper wrapper, List processes, long scanStartTime, long scanTime) {
        this.wrapper = wrapper;
        this.processes = processes;
        this.scanStartTime = scanStartTime;
        this.scanTime = scanTime;
    }

    @Override
    public void run() {
        if (processes != null) {
            Context ctx = MoSecurityApplication.getInstance().getApplicationContext();
            long lastReportTime = AppSettings.getInstance(ctx).getBoostDyWhiteLastUploadTime();
            // report at most once an hour
            if (0 == lastReportTime || System.currentTimeMillis()
                    - lastReportTime >= 1000 * 60 * 60)
            {
                // The time is saved before any report is sent, so an exception in the loop still
                // blocks another attempt for an hour.
                AppSettings.getInstance(ctx).setBoostDyWhiteLastUploadTime(System.currentTimeMillis());
                String processName = SizeFormatter.getPlayingPackageName();
                // nRunApps counts every list entry, including null entries and ignored processes.
                int nRunApps = processes.size();
                long totalSize = MemoryInfo.getTotalMemory();
                // Used memory is total minus available; every size is divided by 1048576 when
                // reported, so a 3221225472-byte total appears as totalram=3072.
                long useSize = totalSize - MemoryInfo.getAvailableMemory();
                // Three tallies are kept: kill counts non-system processes whose AI result is not
                // 1 to 4, ignored or not; the cm totals count non-ignored processes with
                // getCmDefault 0 or 1; the cm default tallies are the non-system subset of those.
                int nKillApps = 0;
                long presKillSize = 0;
                long presTotalKillSize = 0;
                int nTotalKill = 0;

                int nCmDefaultKillApps = 0;
                long nCmDefaultKillSize = 0;

                // The map supplies each package's last open time; a null map, an empty package
                // name or a missing entry leaves lasttime at 0.
                Map<String, AppInfo> map = AppUsageStore.getAppInfoMap();

                Iterator it = processes.iterator();
                while (it.hasNext())
                {
                    ProcessModel model = (ProcessModel) it.next();
                    if (model != null)
                    {
                        int nAiDy = model.getAiDyResult();
                        int nAiBoostWhiteListResult = model.getAiWhiteListResult();
                        String dyName = model.getDyProcessName();
                        boolean bAiDy = false;
                        // An AI result from 1 to 4 sets bAiDy, which reports isdyignore=1 and
                        // keeps the process out of the kill tally.
                        if (1 == nAiDy
                            || 2 == nAiDy
                            || 3 == nAiDy
                            || 4 == nAiDy){
                            bAiDy = true;
                        }
                        boolean protect = ForegroundAppUtil.isSystemApp(model.getPkgName());
                        if (!model.ignored && (model.getCmDefault() == 0 || model.getCmDefault() == 1)){
                            if ( !protect ) {
                                nCmDefaultKillApps++;
                                nCmDefaultKillSize+=model.getSize();
                            }
                            nTotalKill++;
                            presTotalKillSize+=model.getSize();
                        }
                        long lastOpenTime = 0;
                        if (null != map && !TextUtils.isEmpty(model.getPkgName())) {
                            AppInfo info = map.get(model.getPkgName());
                            if (info != null) {
                                // Stored open time is divided by 1000, so a stored 5432100 is sent
                                // as lasttime=5432.
                                lastOpenTime = info.getLastOpenTime() / 1000;
                            }
                        }
                        // Later checks override earlier ones: a core app reports 3 even if it is a
                        // system app, then the 0x80 flag gives 4, else 1 for system apps and 2
                        // otherwise.
                        int type = protect ? 1 : 2;
                        if (model.isCoreApp) {
                            type = 3;
                        } else if ((model.getAppFlags() & 0x80) == 0x80) {
                            type = 4;
                        }
                        // report single process info
                        String report = "pkgname=" + (model.getPkgName() == null ? "" : model.getPkgName())
                                + "&importance=" + model.getImportance()
                                + "&isfront=" + (model.isForeground() == true ? 1 : 2)
                                + "&isdyignore=" + (bAiDy == true ? 1 : 2)
                                + "&dyignore=" + ( nAiBoostWhiteListResult + 1 )
                                + "&dyprocess=" + (dyName == null ? "" : dyName)
                                + "&cmdefault=" + ( model.getCmDefault() + 1 )
                                + "&systemapp=" + type
                                + "&lasttime=" + lastOpenTime
                                + "&appram=" + (model.getSize() / 1048576)
                                + "&oom=" + ( model.getOomAdj() )
                                + "&islogin=" + (model.getLoginState() == 1 ? 1 : 2)
                                + "&isplaying="+ (TextUtils.isEmpty(processName) || TextUtils.isEmpty(model.getPkgName()) ? 2 : (!processName.equals(model.getPkgName()) ? 2 : 1))
                                + "&starttime="+ (scanStartTime / 1000);
                        // Null package, dyprocess and mappingrule values are sent as empty
                        // strings, and flags are encoded as 1 for true and 2 for false.
                        String mappingRule = model.getMappingRule();
                        report = report + "&mappingrule=" + (mappingRule == null ? "" : mappingRule);

                        // Each process state gets its own record with the shared prefix; a null or
                        // empty state list yields exactly one record with procstate=-1.
                        int isFindInList = 0;
                        ArrayList<Integer> states = model.getProcStates();
                        if (states != null) {
                            for (Integer state : states) {
                                InfocReporter3.getInstance().reportData("cmlite_boost_app",
                                        report + "&procstate=" + state.intValue());
                                isFindInList = 1;
                            }
                        }
                        if (isFindInList == 0) {
                            InfocReporter3.getInstance().reportData("cmlite_boost_app",
                                    report + "&procstate=-1");
                        }

                        if (!protect && !bAiDy){
                                nKillApps++;
                                presKillSize+=model.getSize();
                        }
                    }
                }
                // The device summary goes out once per run, after the loop, even when the list was
                // empty; scantime is whole seconds, so 2500 ms reports as 2.
                InfocReporter3
                        .getInstance()
                        .reportData(
                                "cmlite_boost_device",
                                 "ramusage=" + (useSize / 1048576)
                                + "&killnum=" + nKillApps
                                + "&killram=" + (presKillSize / 1048576)
                                + "&cmkillnum=" + nTotalKill
                                + "&cmkillram=" + (presTotalKillSize / 1048576)
                                + "&totalram=" + (totalSize / 1048576)
                                + "&cmkillappnum=" + nCmDefaultKillApps
                                + "&cmkillappram=" + (nCmDefaultKillSize / 1048576)
                                + "&runappcount=" + nRunApps
                                + "&scantime=" + (scanTime / 1000)
                        );
            }
        }
    }
}
