/*
 * Launches the quick camera over the lock screen when the device is shaken. onShake runs a chain
 * of guards and returns at the first one that fails. Only when every guard passes does it store
 * the launch time in the manager's shared lastShowTime. It then hides the guide, disables the
 * keyguard, starts CameraProxyActivity and vibrates for 200 ms.
 */
package com.alterel.toolboost.quickcamera;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.alterel.base.DebugLog;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.process.QCameraConfig;
import com.alterel.util.ForegroundAppUtil;
import com.drarivik.cleaner.receiver.ScreenState;
import com.ixvatra.security.MoSecurityApplication;

class QuickCameraLauncher implements ShakeListener {

    final QuickCameraManager owner;

    QuickCameraLauncher(QuickCameraManager self) {
        owner = self;
    }

    @Override
    public void onShake() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the 2000
        // ms debounce holds. Example: last launch at 8500 ms, shake at 10000 ms, a gap of 1500 <
        // 2000, so the shake is ignored.
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - owner.lastShowTime < 2000) {
            return;
        }

        if (!QCameraConfig.isQCameraEnabled()) {
            DebugLog.log("isCloudSwitchOn false , Exit");
            return;
        }

        //in locker
        if (!owner.keyguardManager.inKeyguardRestrictedInputMode()) {
            DebugLog.log("Not in Locker , Exit1");
            return;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            // Jelly Bean
            if (!owner.keyguardManager.isKeyguardLocked()) {
                DebugLog.log("Not in Locker , Exit2");
                return;
            }
        }

        // When the camera is already marked running, the shake is dropped only if the foreground
        // package name contains "camera". Otherwise the flag is only logged and the launch goes
        // on.
        if (AppSettings.getInstance(MoSecurityApplication.getInstance()).isQuickCameraRunning()) {
            String app = ForegroundAppUtil.getForegroundApp();
            if (null != app && app.toLowerCase().contains("camera")) {
                DebugLog.log("isQuickCameraRunning , Exit " + app);
                return;
            } else {
                DebugLog.log("isQuickCameraRunning , Exit??? warning?? No!! " + app);
            }
        }

        //setting
        if (!AppSettings.getInstance(MoSecurityApplication.getInstance()).isQuickCameraSwitch()) {
            DebugLog.log("getQuickCameraOn false , Exit");
            return;
        }

        int screenState = ScreenState.getInstance().getState();
        if (screenState == ScreenState.STATE_SCREEN_OFF) {
            DebugLog.log(" ScreenState false , Exit " + screenState);
            return;
        }

        // Stored before the activity starts, so shakes that arrive during the launch are caught by
        // the debounce.
        owner.lastShowTime = SystemClock.elapsedRealtime();

        owner.hideGuide();

        //start camera activity
        owner.disableKeyguard();

        Intent intent = new Intent(owner.context, CameraProxyActivity.class);
        // CLEAR_TASK exists only from API 11. Together with NEW_TASK it replaces any existing task
        // of the activity, and NO_HISTORY keeps the activity off the back stack.
        if (Build.VERSION.SDK_INT >= 11) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);

        owner.virbator.vibrate(200);// 发出振动效果
    }
}
