package com.alterel.func.process;

import android.text.TextUtils;

import com.alterel.prefs.AppSettings;
import com.alterel.process.abnormaldetection.AbnormalDetectionNotifier;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Keeps the CPU-abnormal notice in step with the processes the cleaner stops: once the app a CPU
 * notice is held for has been stopped, the held notice is dropped and its notification cancelled.
 */
public final class CpuNotifyItem {
    private static final CpuNotifyItem instance = new CpuNotifyItem();

    public static CpuNotifyItem getInstance() {
        return instance;
    }

    public void onProcessKilled(ProcessModel model) {
        if (model == null || TextUtils.isEmpty(model.getPkgName())) {
            return;
        }
        AppSettings settings = AppSettings.getInstance(MoSecurityApplication.getInstance());
        if (model.getPkgName().equals(settings.getLastCpuAbnormalLockPkg())) {
            settings.setLastCpuAbnormalLockPkg("");
            settings.setLastCpuAbnormalNotifyId(0);
            AbnormalDetectionNotifier.cancelCpuNotification();
        }
    }
}
