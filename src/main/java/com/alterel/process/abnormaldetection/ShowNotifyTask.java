/*
 * Runnable that posts a frequent-start notification through AbnormalDetectionNotifier, built from
 * one NotifyInfo. The title is passed in two argument slots, followed by the message, tag and
 * force flag.
 */
package com.alterel.process.abnormaldetection;

import com.ixvatra.security.MoSecurityApplication;

/**
 * {@link AbnormalScenePhoneListener}
 */
class ShowNotifyTask implements Runnable {

    final AbnormalScenePhoneListener listener;
    final NotifyInfo params;

    ShowNotifyTask(AbnormalScenePhoneListener listener, NotifyInfo params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        MoSecurityApplication context = MoSecurityApplication.getInstance();
        @SuppressWarnings("unused")
        boolean noSound = params.silent;

        // params must be non-null, since its fields are read without a check when the task runs.
        AbnormalDetectionNotifier.sendFreqStartNotification(context,
                params.intent, params.title, params.summary, params.title,
                params.message, null, params.tag, false, params.force);
    }

}
