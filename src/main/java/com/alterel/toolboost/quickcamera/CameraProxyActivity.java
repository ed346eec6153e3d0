/*
 * Launches the device camera from a short-lived proxy activity that can show over the lock screen,
 * then tracks how the session ends. onCreate picks a camera intent, preferring the secure-lock
 * action and a system camera package, and starts it with request code 100. If that fails, it
 * retries with the image capture action and disables the keyguard. Pressing home, a returned
 * result and destruction all lead to exitCamera, which acts once and schedules
 * CameraResultRunnable to record a photo. onPause schedules CameraForegroundCheck to count a
 * launch. The quick-camera-running setting is set in onCreate and cleared in onDestroy and by the
 * result task.
 */
package com.alterel.toolboost.quickcamera;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.prefs.AppSettings;
import com.alterel.processcleaner.EventBasedTitleActivity;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.boost.report.BoostEventReporter;
import com.alterel.util.ForegroundAppUtil;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.DeviceCapabilityChecker;

import java.util.List;

public class CameraProxyActivity extends EventBasedTitleActivity {

    private PowerManager.WakeLock wakeLock;

    /**
     * Held in seconds, the same unit as MediaStore DATE_ADDED, which the photo query compares
     * against.
     */
    private long startTimeSeconds = 0;
    /**
     * Package-private so CameraForegroundCheck can set it once a camera app is seen in front.
     */
    boolean cameraDetected = false;
    /**
     * Guards exitCamera so its delayed task and broadcast happen at most once per activity.
     */
    private boolean exiting = false;
    private long startTimeMillis = 0;

    /**
     * Records whether this activity currently holds the keyguard disabled, so re-enabling only
     * undoes a disable this activity made.
     */
    private Boolean keyguardDisabled = false;
    private KeyguardManager.KeyguardLock keyguardLock;
    private KeyguardManager keyguardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.createWithTheme(savedInstanceState, R.style.FirewallSettingsStyle);
        setContentView(R.layout.activity_camera_proxy);

        // These window flags let the proxy appear above a non-secure lock screen and dismiss it
        // before the camera starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        AppSettings.getInstance(MoSecurityApplication.getInstance()).setQuickCameraRunning(true);

        startTimeSeconds = System.currentTimeMillis() / 1000;
        startTimeMillis = System.currentTimeMillis();

        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);

        // The extra is used when the device check allows it. Otherwise, on API 17 and later with a
        // secure lock screen, the secure still-image action is requested instead.
        if(DeviceCapabilityChecker.isShowWhenLockedSupported()) {
            intent.putExtra("ShowCameraWhenLocked", true);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && KeyguardSecurityChecker.isSecureLockScreen(this)){
            intent.setAction("android.media.action.STILL_IMAGE_CAMERA_SECURE");
        }

        List<ResolveInfo> apps = this.getPackageManager().queryIntentActivities(intent, 0);
        // With zero or one handler there is nothing to choose. With several, each system package
        // found overwrites the one set before, so the last system camera in the list is the one
        // targeted.
        if (apps != null && apps.size() > 1) {
            for (ResolveInfo packageInfo : apps) {
                if (null == packageInfo || null == packageInfo.activityInfo) {
                   continue;
                }
               String pkgName = packageInfo.activityInfo.packageName;
                // Prefer a system camera app when several can handle the intent
                if (TextUtils.isEmpty(pkgName) || !ForegroundAppUtil.isSystemPackage(pkgName)) {
                    DebugLog.logVerbose(" Normal : " + pkgName);
                } else {
                    DebugLog.logDebug(" System : " + pkgName);
                    intent.setPackage(pkgName);
                }
            }
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // onActivityResult matches request code 100, and the boolean tells whether the start went
        // through.
        boolean success = SizeFormatter.startActivitySafely(this, intent, 100);

        if(!success) {
            DebugLog.logDebug("Faild step1,try again");
            // The retry keeps the same extras, category, flags and package, and changes only the
            // action. A keyguard lock is created and disabled only on this path; onDestroy
            // re-enables it.
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            success = SizeFormatter.startActivitySafely(this, intent, 100);
            keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("QuickCameraProxy");
            disableKeyguard();
        }
        // If both attempts fail the activity finishes at once, and onDestroy then clears the
        // running flag and calls exitCamera.
        if (!success) {
            DebugLog.logDebug("Kill self");
            finish();
        }else {
            BoostEventReporter ev = new BoostEventReporter();
            ev.setPage((byte) 12);
        }
    }

    @Override
    public void onHomePressed() {
        super.onHomePressed();
        DebugLog.logDebug("click home key");
        exitCamera(true);
    }

    @Override
    public void onBackPressed() {
        DebugLog.logDebug("click back key");
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logDebug("onActivityResult !!!" + resultCode);
        if (requestCode == 100) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTimeMillis;
            // A cancel that arrives in under 1000 ms does not exit, so the proxy stays open.
            // Example: a cancel after 400 ms is ignored, while a cancel after 3000 ms exits.
            if (resultCode == Activity.RESULT_CANCELED && duration < 1000) {
                // The launchMode of the camera activity may be abnormal
                DebugLog.logDebug("The launchMode of the camera activity maybe abnormal!!!!");
            } else {
                exitCamera(true);
            }
        }
    }

    /**
     * Runs CameraResultRunnable on the background handler 1000 ms later. The exit broadcast is
     * sent only for sessions of at least 2000 ms; QuickCameraManager registers a receiver for that
     * action. Calls after the first do nothing.
     */
    private synchronized void exitCamera(boolean finishNow) {
        if (!exiting) {
            exiting = true;
            BackgroundThread.getHandler().postDelayed(new CameraResultRunnable(this), 1000);
            if (finishNow) {
                finish();
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTimeMillis;
            if (duration >= 2000) {
                Intent local = new Intent("quick.camera.exit.action");
                sendBroadcast(local);
            }
        }
    }

    /**
     * First reports a bucket by session length: under 5 s, under 60 s, or longer. Then it queries
     * images added strictly between the start second and 1800 s later, newest first, and stores
     * the path of the newest one. Example: a start at second 1000 gives the range 1000 to 2800,
     * both ends excluded.
     */
    final void recordCapturedPhoto() {
        long duration = System.currentTimeMillis() - startTimeMillis;
        if (duration < 5000) {
            new BoostEventReporter().setPage((byte) 20);
        } else if (duration < 60000) {
                new BoostEventReporter().setPage((byte) 18);
                InfocReporter.getInstance().report("action_launch_qcamera");
        } else {
                new BoostEventReporter().setPage((byte) 21);
        }

        // The limit clause is appended to the sort order string, so at most one row comes back.
        Cursor c = MoSecurityApplication.getInstance()
                .getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , null
                        , MediaStore.Images.Media.DATE_ADDED + ">? and "
                        + MediaStore.Images.Media.DATE_ADDED + "<?"
                        , new String[]{String.valueOf(startTimeSeconds),
                        String.valueOf(startTimeSeconds + 1800)}
                        , MediaStore.Images.Media.DATE_ADDED + " desc limit 1");
        if (c != null) {
            if (c.moveToFirst()) {
                int i = c.getColumnIndex(MediaStore.Images.Media.DATA);
                String urlString = c.getString(i);
                DebugLog.logDebug(" pic: " + urlString);
                new BoostEventReporter().setPage((byte) 17);
                AppSettings.getInstance(MoSecurityApplication.getInstance()).addQuickCameraPhoto(urlString);
            }
            c.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSettings.getInstance(MoSecurityApplication.getInstance()).setQuickCameraRunning(false);
        DebugLog.logDebug(this + " onDestroy\n"
                + android.os.Build.MODEL + " " + android.os.Build.MANUFACTURER + " "
                + (System.currentTimeMillis() - startTimeMillis));
        // exitCamera(false) still schedules the result task if no earlier exit ran, and does not
        // call finish again.
        exitCamera(false);

        // Acts only if the fallback path in onCreate disabled the keyguard.
        reenableKeyguard();
    }

    @Override
    protected void onResume() {
         super.onResume();
         // Sensor orientation lets the proxy follow device rotation while in front;
         // onSaveInstanceState locks the orientation again.
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
         PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
         // A new wake lock that turns on the screen is created and acquired on every resume and
         // released in onPause. ON_AFTER_RELEASE keeps the screen lit briefly after the release.
         wakeLock = pm.newWakeLock(
                      PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE
                    , "lightenWakeLock");
         wakeLock.acquire();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	if (wakeLock != null) {
    	    // With reference counting off, one release frees this lock however many times it was
    	    // acquired.
    	    wakeLock.setReferenceCounted(false);
    	    wakeLock.release();
    	}
    	// Checks 2000 ms after the pause whether a camera package is in front.
    	BackgroundThread.getHandler().postDelayed(new CameraForegroundCheck(this), 2000);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    /**
     * A non-zero display rotation is returned as it is. A rotation of 0 falls back to the
     * Configuration orientation, and when that is undefined the width and height are compared.
     * Example: 720 by 1280 gives portrait.
     */
    public int getDisplayOrientation() {
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int orientation = display.getOrientation();
        if (orientation == 0) {
            Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
            orientation = mConfiguration.orientation; //获取屏幕方向
            if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                if (display.getWidth() == display.getHeight()) {
                    orientation = Configuration.ORIENTATION_SQUARE;
                } else {
                    if (display.getWidth() < display.getHeight()) {
                        orientation = Configuration.ORIENTATION_PORTRAIT;
                    } else {
                        orientation = Configuration.ORIENTATION_LANDSCAPE;
                    }
                }
            }
        }
        return orientation;
    }

    /**
     * keyguardLock is set only in the fallback path of onCreate, so this method and
     * reenableKeyguard do nothing otherwise. The flag keeps a disable and its re-enable paired.
     */
    private void disableKeyguard() {
        synchronized (keyguardDisabled) {
            if (!keyguardDisabled && keyguardLock != null) {
                keyguardDisabled = true;
                keyguardLock.disableKeyguard();
            }
        }
    }

    private void reenableKeyguard() {
        synchronized (keyguardDisabled) {
            if (keyguardDisabled && keyguardLock != null) {
                keyguardDisabled = false;
                keyguardLock.reenableKeyguard();
            }
        }
    }
}
