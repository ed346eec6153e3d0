/*
 * Runnable that, when run, has AbnormalCpuNotifier check for abnormal CPU use, with the
 * MoSecurityApplication instance as the context.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.ui.process.AbnormalCpuNotifier;
import com.ixvatra.security.MoSecurityApplication;

/**
 * {@link AbnormalScenePhoneListener}
 */
class RefreshTask implements Runnable {

    final AbnormalScenePhoneListener listener;

    RefreshTask(AbnormalScenePhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MoSecurityApplication clean = MoSecurityApplication.getInstance();
        AbnormalCpuNotifier.checkCpuAbnormal(clean);
    }

}
