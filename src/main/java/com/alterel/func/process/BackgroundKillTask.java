/*
 * Stops one process's package through ProcessKiller.restartPackageQuietly and logs the kill;
 * ProcessKiller.scheduleKill posts it to the background handler, so the kill runs later on that
 * thread and not in the caller. Both branches stop the package; only the first one also tells
 * CpuNotifyItem.
 */
package com.alterel.func.process;

import com.alterel.util.OpLog;

class BackgroundKillTask implements Runnable {
    private ProcessModel processModel;

    public BackgroundKillTask(ProcessModel pm) {
        this.processModel = pm;
    }

    public void run() {
        // Only a model that is not type 4, not whitelisted, not persistent, without protect level
        // 1 and without clean strategy 1 is reported to CpuNotifyItem. Here the kill runs before
        // the log line is written.
        if (this.processModel.type != 4 && !this.processModel.isInWhiteList() && !this.processModel.isPersistent() && this.processModel.getProtectLevel() != 1 && this.processModel.getCleanStrategy() != 1) {
            ProcessKiller.restartPackageQuietly(ProcessKiller.getActivityManager(), this.processModel.getPkgName());
            OpLog.log("KillTask", "KillBackground:" + this.processModel.getPkgName() + " oom:" + this.processModel.getOomAdj() + " uid:" + this.processModel.getUid() + " mem:" + (this.processModel.getMemory() / 1024) + " servces:" + this.processModel.getServices());
            CpuNotifyItem.getInstance().onProcessKilled(this.processModel);
            return;
        }
        // Every other model is still stopped, but it is logged first, with its app name added, and
        // CpuNotifyItem is not told.
        OpLog.log("KillTask", "KillBackground:" + this.processModel.getPkgName() + " " + this.processModel.getAppName() + " oom:" + this.processModel.getOomAdj() + " uid:" + this.processModel.getUid() + " mem:" + (this.processModel.getMemory() / 1024) + " servces:" + this.processModel.getServices());
        ProcessKiller.restartPackageQuietly(ProcessKiller.getActivityManager(), this.processModel.getPkgName());
    }
}
