/*
 * Runs the shake-to-open-camera feature as a singleton. scheduleSetup and scheduleTeardown post
 * setup and teardown onto the shared background handler. setup creates the keyguard lock,
 * vibrator, shake detector and exit receiver, and teardown undoes them. While the feature is
 * enabled, screen-on and screen-off events post restart and stop tasks, and user-present hides the
 * guide. showGuide places a hint over the lock screen, at most once per day milestone. Keyguard
 * disable and re-enable are paired through a flag guarded by keyguardStateLock.
 */
package com.alterel.toolboost.quickcamera;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.boost.report.BoostEventReporter;
import com.alterel.ui.process.QCameraConfig;
import com.alterel.util.ScreenMetrics;
import com.alterel.watcher.BackgroundThread;
import com.drarivik.cleaner.receiver.ScreenState;
import com.ixvatra.security.MoSecurityApplication;

public class QuickCameraManager {
    private static QuickCameraManager instance;

    /**
     * Read when the singleton is created, so MoSecurityApplication must already exist by then.
     */
    Context context = MoSecurityApplication.getInstance().getApplicationContext();
    ShakeDetector shakeDetector;
    /**
     * Registered in setup for the exit broadcast that CameraProxyActivity sends, and unregistered
     * in teardown.
     */
    private QuickCameraExitReceiver exitReceiver = new QuickCameraExitReceiver(this);
    long lastShowTime = 0;
    Vibrator virbator;
    KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;

    private WindowManager wManager;
    private View view;
    private WindowManager.LayoutParams params;

    private Boolean keyguardDisabled = false;
    private final Object keyguardStateLock = new Object();
    
    /**
     * True below API 17 or when the lock screen is not secure. On API 17 and later with a secure
     * lock, the manager leaves the keyguard alone.
     */
    private boolean shouldControlKeyguard() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !KeyguardSecurityChecker.isSecureLockScreen(MoSecurityApplication.getInstance())) {
            return true;
        }
        return false;
    }

    /**
     * Returns an existing instance without locking. Creation happens under the class lock with a
     * second null check, so only one instance is built.
     */
    public static QuickCameraManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (QuickCameraManager.class) {
            if (instance == null) {
                instance = new QuickCameraManager();
            }
        }
        return instance;
    }

    private QuickCameraManager() {
    }

    /**
     * Both schedule methods only post. The work runs later on the background handler, in the order
     * it was posted.
     */
    public synchronized void scheduleSetup() {
        BackgroundThread.getHandler().post(new QuickCameraStartTask(this));
    }

    public synchronized void scheduleTeardown() {
        BackgroundThread.getHandler().post(new QuickCameraStopTask(this));
    }

    /**
     * Must run before teardown, because it creates the keyguardLock that disableKeyguard needs and
     * registers the receiver that teardown unregisters. The first-day timestamp is recorded only
     * while the stored value is 0; showGuide measures elapsed time from it.
     */
    @TargetApi(16)
    final void setup() {
        keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("QuickCamera");
        virbator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        context.registerReceiver(exitReceiver, new IntentFilter("quick.camera.exit.action"));
        // ShakeDetector starts listening in its own constructor when the quick camera switch is
        // on; the launcher is attached right after.
        shakeDetector = new ShakeDetector(context);
        shakeDetector.setListener(new QuickCameraLauncher(this));
        if(AppSettings.getInstance(MoSecurityApplication.getInstance()).getQuickCameraFirstDay()==0){
            AppSettings.getInstance(MoSecurityApplication.getInstance()).recordQuickCameraFirstDay();
        }
    }

    /**
     * Re-enables the keyguard first, then unregisters the receiver, and stops the detector if one
     * exists.
     */
    final void teardown() {
        reenableKeyguard();
        context.unregisterReceiver(exitReceiver);
        if (null != shakeDetector) {
            shakeDetector.stop();
        }
    }

    /**
     * Does nothing until setup has created keyguardLock. The flag makes repeated calls disable the
     * keyguard only once.
     */
    final void disableKeyguard() {
        if (shouldControlKeyguard()) {
            synchronized(keyguardStateLock) {
                if (!keyguardDisabled && keyguardLock != null) {
                    keyguardDisabled = true;
                    keyguardLock.disableKeyguard();
                }
            }
        }
    }

    final void reenableKeyguard() {
        if (shouldControlKeyguard()) {
            synchronized(keyguardStateLock) {
                if (keyguardDisabled && keyguardLock != null) {
                    keyguardDisabled = false;
                    keyguardLock.reenableKeyguard();
                }
            }
        }
    }

    /**
     * Events are ignored while QCameraConfig reports the feature disabled. Screen-on and
     * screen-off work goes through the background handler, while user-present hides the guide on
     * the calling thread.
     */
    public void handleEvent(int event) {
        if (QCameraConfig.isQCameraEnabled()) {
            if (ScreenState.STATE_SCREEN_ON == event) {
                BackgroundThread.getHandler().post(new QuickCameraRestartTask(this));
            } else if (ScreenState.STATE_SCREEN_OFF == event) {
                BackgroundThread.getHandler().post(new QuickCameraStopTask2(this));
            } else if (ScreenState.STATE_USER_PRESENT == event) {
                hideGuide();
            }
        }
    }
    /**
     * Acts only after the user has used the one-tap main page. A first-day value later than now
     * makes daytime zero or negative, and nothing is shown.
     */
    final synchronized void showGuide() {
        if(AppSettings.getInstance(MoSecurityApplication.getInstance()).isUsedOneTapMainPage()){
            long firstTime = AppSettings.getInstance(MoSecurityApplication.getInstance()).getQuickCameraFirstDay();
            long daytime =  System.currentTimeMillis() - firstTime;
            if(daytime <=0){
                return;
            }

            // Each milestone (30, 7, 3 and 0 days) shows the guide only once
            int usedDay = AppSettings.getInstance(MoSecurityApplication.getInstance()).getQuickCameraUsedDayMask();
            // The divisors are 30, 7 and 3 days in milliseconds, tested from the longest down.
            // Example: on day 10 with an empty mask, only the 7-day bit 0x10 is set. A later call
            // on day 10 then sets the 3-day bit 0x100, and a call after that sets the 0-day bit.
            if (daytime/2592000000L>0&&(usedDay&0x01)==0) {
                usedDay=usedDay|0x01;
                DebugLog.logVerbose("30 DAY");
            }
            else if(daytime/604800000L>0&&(usedDay&0x10)==0) {
                usedDay=usedDay|0x10;
                DebugLog.logVerbose("7 DAY");
            }
            else if(daytime/259200000L>0&&(usedDay&0x100)==0) {
                usedDay=usedDay|0x100;
                DebugLog.logVerbose("3 DAY");
            }
            else if(daytime>0&&(usedDay&0x1000)==0) {
                usedDay=usedDay|0x1000;
                DebugLog.logVerbose("0 DAY");
            }
            else{
                return;
            }

            AppSettings.getInstance(MoSecurityApplication.getInstance()).setQuickCameraUsedDayMask(usedDay);

            // The view is inflated on first use and again after hideGuide clears it. The window
            // manager and layout params are built once and reused.
            if (view ==null){
                view = LayoutInflater.from(context).inflate(R.layout.qcamera_guide_layout_on_locker,null);
                ImageView closeBt = (ImageView) view.findViewById(R.id.closeView);
                closeBt.setOnClickListener(new QuickCameraClickListener(this));
            }

            if (wManager == null) {
                wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                params = new WindowManager.LayoutParams();
                // TYPE_SYSTEM_ERROR with FLAG_SHOW_WHEN_LOCKED puts the hint above the lock
                // screen. FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let touches outside the hint
                // reach the windows below.
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                params.format = PixelFormat.TRANSLUCENT; //不设置这个弹出框的透明遮罩显示为黑色
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                params.gravity = Gravity.CENTER;
                // Four fifths of the screen width, for example 576 px on a screen 720 px wide.
                params.width = ScreenMetrics.getScreenWidth()*4/5;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.windowAnimations = R.style.lockerNotification;
            }
            // Adding only when the view has no parent stops the same view being added twice. The
            // refresh task is posted 10000 ms later on a Handler bound to the calling thread's
            // looper.
            if (view != null && view.getParent() == null){
                wManager.addView(view, params);
                BoostEventReporter ev = new BoostEventReporter();
                ev.setPage((byte) 13);
                new Handler().postDelayed(new QuickCameraRefreshTask(this),10000);
            }
        }

    }
    /**
     * Removes the window and drops the view so the next showGuide inflates a fresh one. Does
     * nothing if the guide was never shown or was already removed.
     */
    final synchronized void hideGuide() {
        if(wManager!=null&&view!=null&&view.getParent()!=null) {
            wManager.removeView(view);
            view = null;
        }
    }
}
