/*
 * Builds clean tasks from a CleanTaskConfig in the constructor, then runs them on one background
 * thread when startClean is called. CleanThread reads the tasks list and the listener field
 * directly. The listener is set before the thread starts, and every task event is routed through
 * it.
 */
package com.alterel.boost.boostengine.clean;

import android.content.Context;
import android.os.Environment;

import com.alterel.boost.boostengine.adcache.CleanManager;
import com.alterel.boost.boostengine.adcache.PathCleanParams;
import com.alterel.boost.boostengine.adcache.PathCleanTask;
import com.alterel.boost.boostengine.process.BoostEngine;
import com.alterel.boost.boostengine.process.CleanRequest;
import com.alterel.security.debug.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanTaskRunner {
    /**
     * Package-private so that CleanThread and TaskCallbackAdapter can read them.
     */
    List<CleanTask> tasks = new ArrayList<CleanTask>();
    CleanListener listener = null;
    private Context context;

    public CleanTaskRunner(Context ctx, CleanTaskConfig cfg) {
        context = ctx;
        prepareTasks(cfg);
    }

    /**
     * The listener must be non-null, because TaskCallbackAdapter calls it without a check on every
     * event. Each call starts a new thread over the same task list.
     */
    public void startClean(CleanListener listener) {
        this.listener = listener;
        CleanThread runner = new CleanThread(this);
        runner.setName("BoostCleanEngine clean");
        runner.start();
    }

    public int getTaskCount() {
        return tasks.size();
    }

    /**
     * Tasks are added in the order bit 0x1, 0x80, 0x20, 0x40, not in bit order. For example, flags
     * 0xA1 yield BoostEngine, then CleanManager, then a PathCleanTask with scanType 0. Each task's
     * parameters come from extras under the bit's decimal value, or are created fresh.
     */
    private void prepareTasks(CleanTaskConfig cfg) {
        ArrayList<String> lstDirs = new ArrayList<String>();
        ArrayList<String> lstExcludeDirs = new ArrayList<String>();

        // Both lists hold the same two entries, /.nomedia and the DCIM path with a trailing
        // separator. The same list objects are assigned to every path-based request, so a change
        // through one request is seen by the others.
        lstDirs.add(File.separator + ".nomedia");
        lstDirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator);
        lstExcludeDirs.add(File.separator + ".nomedia");
        lstExcludeDirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator);

        if ((cfg.flags & 1) != 0) {
            CleanRequest real = null;
            Object obj = cfg.extras.get(1);
            // A missing or wrongly typed extra falls back to a default CleanRequest.
            if (null != obj && obj instanceof CleanRequest) {
                real = (CleanRequest) obj;
            } else {
                real = new CleanRequest();
            }
            DebugLog.logError("prepareTasks BOOST_TASK_MEM " + real.processes);
            BoostEngine task = new BoostEngine(context, real);
            tasks.add(task);
        }
        if ((cfg.flags & 0x80) != 0) {
            DebugLog.logError("prepareTasks BOOST_TASK_JUNKSYSCACHE");
            com.alterel.boost.boostengine.adcache.CleanRequest real = null;
            Object obj = cfg.extras.get(128);
            if (null != obj && obj instanceof com.alterel.boost.boostengine.adcache.CleanRequest) {
                real = (com.alterel.boost.boostengine.adcache.CleanRequest) obj;
            } else {
                real = new com.alterel.boost.boostengine.adcache.CleanRequest();
            }
            // Overwrites any paths the supplied request carried.
            real.paths = lstDirs;
            real.dirs = lstExcludeDirs;

            CleanManager task = new CleanManager(context, real);
            tasks.add(task);

        }
        if ((cfg.flags & 0x20) != 0) {
            DebugLog.logError("prepareTasks BOOST_TASK_JUNKAPK");
            PathCleanParams real = null;
            Object obj = cfg.extras.get(32);
            if (null != obj && obj instanceof PathCleanParams) {
                real = (PathCleanParams) obj;
            } else {
                real = new PathCleanParams();
            }
            real.includedPaths = lstDirs;
            real.excludedPaths = lstExcludeDirs;
            // scanType 0 marks the 0x20 task; the 0x40 task below uses 1.
            real.scanType = 0;

            PathCleanTask task = new PathCleanTask(context, real);
            tasks.add(task);
        }
        if ((cfg.flags & 0x40) != 0) {

            DebugLog.logError("prepareTasks BOOST_TASK_JUNKAD");

            PathCleanParams real = null;
            Object obj = cfg.extras.get(64);

            if (null != obj && obj instanceof PathCleanParams) {
                real = (PathCleanParams) obj;
            } else {
                real = new PathCleanParams();
            }

            real.includedPaths = lstDirs;
            real.excludedPaths = lstExcludeDirs;
            real.scanType = 1;

            PathCleanTask task = new PathCleanTask(context, real);
            tasks.add(task);
        }
    }
}
