package com.alterel.boost.sceneengine.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alterel.boost.powerengine.callback.ScanCallback;
import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

/**
 * Runs the registered scene policy while the screen is off: a set delay after the screen goes
 * off, and no more often than the policy's minimum interval, it has the policy scan and stops
 * (or, report-only, logs) each app the scan marks stoppable. Screen on cancels a pending run.
 */
public class PolicyManager {
    static final long DEFAULT_DELAY_S = 5 * 60;
    static final long DEFAULT_INTERVAL_S = 30 * 60;

    private static PolicyManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScenePolicy policy;
    private Context context;
    private boolean started;
    long lastRunElapsed = -1;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                schedule();
            } else {
                handler.removeCallbacks(runPolicy);
            }
        }
    };

    private final Runnable runPolicy = new Runnable() {
        @Override
        public void run() {
            runNow();
        }
    };

    private final ScanCallback scanResult = new ScanCallback() {
        @Override
        public void onScanFinish(List<ProcessModel> processes) {
            ScenePolicy p = policy;
            if (p == null || processes == null) {
                return;
            }
            for (ProcessModel model : processes) {
                if (model == null || !model.getChecked()) {
                    continue;
                }
                if (p.isReportOnly()) {
                    p.reportOpLog("AutoClean", "report only:" + model.getPackageName());
                } else {
                    p.killProcess(model);
                }
            }
        }
    };

    public static synchronized PolicyManager getInstance() {
        if (instance == null) {
            instance = new PolicyManager();
        }
        return instance;
    }

    /** extra is kept for policies that need more setup; none here does. */
    public synchronized void register(ScenePolicy policy, Context context, Object extra) {
        this.policy = policy;
        this.context = context;
    }

    public synchronized boolean isRegistered() {
        return policy != null;
    }

    /** Starts listening for the screen; does nothing without a policy or when it is running. */
    public synchronized void start() {
        if (policy == null || started) {
            return;
        }
        started = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenReceiver, filter);
    }

    /** Stops, forgets the last run, and starts again with the policy's current settings. */
    public synchronized void restart() {
        if (started) {
            started = false;
            handler.removeCallbacks(runPolicy);
            try {
                context.unregisterReceiver(screenReceiver);
            } catch (IllegalArgumentException e) {
                // already gone with its context
            }
        }
        lastRunElapsed = -1;
        start();
    }

    void schedule() {
        ScenePolicy p = policy;
        if (p != null && p.isAutoCleanEnabled()) {
            handler.removeCallbacks(runPolicy);
            handler.postDelayed(runPolicy, p.getAutoProcessTriggerDelayTimeS(DEFAULT_DELAY_S) * 1000L);
        }
    }

    /** Scans now unless the policy is off or the last run is more recent than its interval. */
    void runNow() {
        ScenePolicy p = policy;
        if (p == null || !p.isAutoCleanEnabled()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long interval = p.getAutoProcessMinIntervalTimeS(DEFAULT_INTERVAL_S) * 1000L;
        if (lastRunElapsed >= 0 && now - lastRunElapsed < interval) {
            return;
        }
        lastRunElapsed = now;
        p.startScan(scanResult);
    }
}
