/*
 * Sends one cmlite_boost_app record per process state for each non-null ProcessModel in the list,
 * or a single record with procstate=-1 when a process has no states. The records use the same
 * fields as ReportDeviceTask's per-app records, but lasttime and isplaying are fixed at 0 and
 * starttime is the given timestamp in seconds. isdyignore comes from getCmDefault and the ignore
 * type rather than the AI result. No device summary is sent.
 */
package com.alterel.ui.boost;

import com.alterel.func.process.ProcessModel;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.util.ForegroundAppUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ReportProcessesTask implements Runnable {
    final BoostScanWrapper wrapper;
    final List processes;
    final long timestamp;

    ReportProcessesTask(BoostScanWrapper wrapper, List processes, long timestamp) {
        this.wrapper = wrapper;
        this.processes = processes;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        Iterator<ProcessModel> it = processes.iterator();

        // Converts the millisecond timestamp to seconds, so 12345678 ms gives starttime=12345.
        long now = this.timestamp / 1000;

        while (it.hasNext()) {
            ProcessModel model = it.next();

            if (model == null)
                continue;

            int aiDy = model.getAiDyResult();
            int nAiBoostWhiteListResult = model.getAiWhiteListResult();
            int nCmDefault = model.getCmDefault();
            int imp = model.getIgnoreType();
            String dyName = model.getDyProcessName();
            boolean protect = ForegroundAppUtil.isSystemApp(model.getPkgName());
            // A core app outranks the 0x80 flag, which outranks the system-app test: 3, then 4,
            // else 1 or 2.
            int type;
            if (protect) {
                type = 1;
            } else {
                type = 2;
            }

            if (model.isCoreApp) {
                type = 3;
            } else {
                int flag = model.getAppFlags();
                if ((flag & 0x80) == 0x80) {
                    type = 4;
                }
            }

            int dy;
            // Checked in order, so getCmDefault 12 or 13 reports 4 or 5 whatever the ignore type;
            // otherwise ignore type 2 gives 6, ignore type 1 gives 7, and anything else gives 3.
            if (nCmDefault == 12) {
                dy = 4;
            } else if (nCmDefault == 13) {
                dy = 5;
            } else if (imp == 2) {
                dy = 6;
            } else if (imp == 1) {
                dy = 7;
            } else {
                dy = 3;
            }

            String mappingRule = model.getMappingRule();
            // dyignore and cmdefault are sent one higher than the model values, so a getCmDefault
            // of 0 goes out as cmdefault=1.
            String report = "pkgname=" + (model.getPkgName() == null ? "" : model.getPkgName())
                    + "&importance=" + model.getImportance() + "&isfront="
                    + (model.isForeground() ? 1 : 2) + "&isdyignore="
                    + dy + "&dyignore="
                    + ( nAiBoostWhiteListResult + 1) + "&dyprocess="
                    + (dyName == null ? "" : dyName) + "&cmdefault="
                    + ( nCmDefault + 1) + "&systemapp="
                    + (type) + "&lasttime=0&appram="
                    + (model.getSize() / 1048576) + "&oom="
                    + (model.getOomAdj()) + "&islogin="
                    + (model.getLoginState() == 1 ? 1 : 2)
                    + "&isplaying=0&starttime="
                    + (now) + "&mappingrule="
                    + (mappingRule == null ? "" : mappingRule);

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
        }
    }
}
