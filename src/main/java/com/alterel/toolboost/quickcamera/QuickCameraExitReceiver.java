/*
 * Broadcast receiver that logs the camera exit on any received intent and has the owning manager
 * re-enable the keyguard.
 */
package com.alterel.toolboost.quickcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterel.security.debug.DebugLog;

class QuickCameraExitReceiver extends BroadcastReceiver {
    final QuickCameraManager owner;

    QuickCameraExitReceiver(QuickCameraManager self) {
        super();
        owner = self;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.logDebug("Camera Exit..!!");
        owner.reenableKeyguard();
        owner.reenableKeyguard();
    }
}
