/*
 * Callback given to SettingNotifier by notifySetting. When the state becomes 2 and an intent is
 * present, it tags the intent with style type 3 and dispatches it according to the policy's
 * launchMode, read at that moment.
 */
package com.alterel.notification.normal;

import android.content.Context;
import android.content.Intent;

import com.ixvatra.security.MoSecurityApplication;

class StyleThreeLauncher implements NotifyCallback {
    final Intent intent;
    final NotificationPolicy policy  ;

    StyleThreeLauncher(NotificationPolicy policy   , Intent intent) {
        this.policy = policy;
        this.intent = intent;

    }
    @Override
    public void onNotifyStateChanged(int id, int state) {
        Context context = MoSecurityApplication.getInstance();
        // Only state 2 triggers a launch; every other state change is ignored.
        if (context != null && intent != null && state == 2) {
            intent.putExtra("notify_style_type", (byte) 3);
            switch (policy.launchMode) {
                case 1:
                    context.startActivity(intent);
                    break;
                case 2:
                    context.startService(intent);
                    break;
                case 3:
                    context.sendBroadcast(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
