/*
 * Report event describing one package's lag details. Each setter writes an integer or string value
 * under a short key through the base event. reset restores every key to a default: 0, an empty
 * name, or -1 for env. setPkgName ignores empty names, so the previous or reset value stays.
 */
package com.alterel.process.abnormaldetection;

import android.text.TextUtils;

import com.alterel.functionactivity.report.BaseReportEvent;

public final class LagPkgDetailsReport extends BaseReportEvent {
    public LagPkgDetailsReport() {
        super("cmlite_lag_pkgdetails");
    }

    public final void setPageSource(int pageSource) {
        putInt("pagesource", pageSource);
    }

    public final void setPkgName(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            putString("pn", pkgName);
        }
    }

    /**
     * true is written as 1 and false as 2, so the value 0 only appears when this setter has not
     * run since reset.
     */
    public final void setAppType(boolean flag) {
        putInt("apptype", flag ? 1 : 2);
    }

    public final void setLagType(int lagType) {
        putInt("lagtype", lagType);
    }

    /**
     * Maps input codes to report values: 0 and 4 give 1, 1 and 5 give 2, 2 and 6 give 4, 3 and 7
     * give 3, and 8 gives 5. Any other code leaves the stored value untouched; e.g. setSense(9)
     * writes nothing.
     */
    public final void setSense(int sense) {
        int type = 0;
        switch (sense) {
            case 0:
            case 4:
                type = 1;
                break;
            case 1:
            case 5:
                type = 2;
                break;
            case 2:
            case 6:
                type = 4;
                break;
            case 3:
            case 7:
                type = 3;
                break;
            case 8:
                type = 5;
                break;
        }
        if (type != 0) {
            putInt("sense", type);
        }
    }

    public final void setEnv(int env) {
        putInt("env", env);
    }

    public final void setPkgCpu(int pkgCpu) {
        putInt("pkgcpu", pkgCpu);
    }

    public final void setRestartNum(int restartNum) {
        putInt("restartnum", restartNum);
    }

    public final void setIsRoot(int isRoot) {
        putInt("isroot", isRoot);
    }

    public final void setOp(int op) {
        putInt("op", op);
    }

    public final void setIsFix(boolean isFix) {
        putInt("isfix", isFix ? 1 : 2);
    }

    @Override // com.alterel.functionactivity.report.BaseReportEvent
    public final void reset() {
        super.reset();
        putInt("pagesource", 0);
        putString("pn", "");
        putInt("apptype", 0);
        putInt("syscpu", 0);
        putInt("lagtype", 0);
        putInt("sense", 0);
        putInt("env", -1);
        putInt("pkgcpu", 0);
        putInt("restartnum", 0);
        putInt("isroot", 0);
        putInt("op", 0);
        putInt("isfix", 0);
    }

    @Override // com.alterel.functionactivity.report.BaseReportEvent
    protected final void onPrepare() {
        super.onPrepare();
        onReady();
    }

    private void onReady() {
    }
}
