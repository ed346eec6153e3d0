/*
 * Report event for a lag push. Each public setter stores its value in a field and also writes it
 * under a key, so copy can rebuild an equivalent event from the fields alone. collectDeviceStats
 * fills in the installed-app count, the running-process count and the available and total memory.
 * copy only produces a new event when op and pushType are both 1, and it stamps pushType 3 on the
 * result.
 */
package com.alterel.process.abnormaldetection;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessKiller;
import com.alterel.functionactivity.report.BaseReportEvent;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

public final class LagPushStat extends BaseReportEvent {
    /**
     * These fields mirror values already written as keys and are read back only by copy.
     */
    private boolean appType;
    private int txtId;
    private String pkgName;
    private int sysCpu = 0;
    private int op = 0;
    private int lagType = 0;
    private int senseType = 0;
    private int pushType = 0;
    private int env = -1;
    private int num = 0;
    private int isRoot = 0;
    private int appNum = 0;
    private int activeNum = 0;
    private int idleRam = 0;
    private int ram = 0;

    public LagPushStat() {
        super("cmlite_lag_push");
    }

    /**
     * A null or empty name is stored and written as an empty string, so copy never passes null on.
     */
    public final void setPkgName(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            this.pkgName = "";
            putString("pn", "");
            return;
        }
        this.pkgName = pkg;
        putString("pn", pkg);
    }

    public final void setAppType(boolean flag) {
        this.appType = flag;
        putInt("apptype", flag ? 1 : 2);
    }

    public final void setSysCpu(int cpu) {
        this.sysCpu = cpu;
        putInt("syscpu", cpu);
    }

    public final void setOp(int op) {
        this.op = op;
        putInt("op", op);
    }

    public final void setLagType(int type) {
        this.lagType = type;
        putInt("lagtype", type);
    }

    /**
     * Uses the same mapping as the details report: 0 and 4 give 1, 1 and 5 give 2, 2 and 6 give 4,
     * 3 and 7 give 3, 8 gives 5. Unmapped codes leave both the field and the key unchanged.
     */
    public final void setSenseType(int type) {
        int sense = 0;
        switch (type) {
            case 0:
            case 4:
                sense = 1;
                break;
            case 1:
            case 5:
                sense = 2;
                break;
            case 2:
            case 6:
                sense = 4;
                break;
            case 3:
            case 7:
                sense = 3;
                break;
            case 8:
                sense = 5;
                break;
        }
        if (sense != 0) {
            this.senseType = sense;
            putInt("sensetype", sense);
        }
    }

    public final void setPushType(int type) {
        this.pushType = type;
        putInt("pushtype", type);
    }

    public final void setEnv(int env) {
        this.env = env;
        putInt("env", env);
    }

    public final void setNum(int num) {
        this.num = num;
        putInt("num", num);
    }

    public final void setTxtId(int id) {
        this.txtId = id;
        putInt("txtid", id);
    }

    public final void setIsRoot(int flag) {
        this.isRoot = flag;
        putInt("isroot", flag);
    }

    // Writes an already mapped sense type value
    private void setSenseTypeValue(int sense) {
        putInt("sensetype", sense);
    }

    /**
     * These private writers only set keys; copy uses them to carry device stats over without
     * collecting them again.
     */
    private void setAppNum(int num) {
        putInt("appnum", num);
    }

    private void setActiveNum(int num) {
        putInt("activenum", num);
    }

    private void setIdleRam(int ram) {
        putInt("idleram", ram);
    }

    private void setRam(int ram) {
        putInt("ram", ram);
    }

    /**
     * Returns null unless op and pushType are both 1. The sense value is copied through
     * setSenseTypeValue because it is already mapped; passing it to setSenseType would map it
     * again, turning a stored 4 into 1. A senseType of 0 is still written as 0 this way.
     */
    public final LagPushStat copy() {
        if (1 == this.op && 1 == this.pushType) {
            LagPushStat ret = new LagPushStat();
            ret.setPkgName(this.pkgName);
            ret.setAppType(this.appType);
            ret.setSysCpu(this.sysCpu);
            ret.setOp(this.op);
            ret.setLagType(this.lagType);
            ret.setSenseTypeValue(this.senseType);
            ret.setPushType(3);
            ret.setEnv(this.env);
            ret.setNum(this.num);
            ret.setIsRoot(this.isRoot);
            ret.setAppNum(this.appNum);
            ret.setActiveNum(this.activeNum);
            ret.setIdleRam(this.idleRam);
            ret.setRam(this.ram);
            ret.setTxtId(this.txtId);
            return ret;
        }
        return null;
    }

    /**
     * A counter field is overwritten only when its list is non-null; otherwise the earlier field
     * value (0 at first) is written again. Memory is divided by 1048576 and truncated before the
     * int cast; e.g. 3,000,000,000 becomes 2861.
     */
    public final void collectDeviceStats() {
        List<PackageInfo> pis = MoSecurityApplication.getInstance().getPackageManager().getInstalledPackages(0);
        if (pis != null) {
            this.appNum = pis.size();
        }
        putInt("appnum", this.appNum);
        List<RunningAppProcessInfo> procs = ProcessKiller.getRunningProcesses();
        if (procs != null) {
            this.activeNum = procs.size();
        }
        putInt("activenum", this.activeNum);
        this.idleRam = (int) (MemoryInfo.getAvailableMemory() / 1048576);
        putInt("idleram", this.idleRam);
        this.ram = (int) (MemoryInfo.getTotalMemory() / 1048576);
        putInt("ram", this.ram);
    }

    @Override // com.alterel.functionactivity.report.BaseReportEvent
    public final void reset() {
        super.reset();
        putString("pn", "");
        putInt("apptype", 0);
        putInt("syscpu", 0);
        putInt("op", 0);
        putInt("lagtype", 0);
        putInt("sensetype", 0);
        putInt("pushtype", 0);
        putInt("env", -1);
        putInt("isagain", 0);
        putInt("num", 0);
        putInt("isroot", 0);
        putInt("appnum", 0);
        putInt("activenum", 0);
        putInt("idleram", 0);
        putInt("ram", 0);
        putInt("txtid", 0);
    }

    @Override // com.alterel.functionactivity.report.BaseReportEvent
    protected final void onPrepare() {
        super.onPrepare();
        onReady();
    }

    private void onReady() {
    }
}
