/*
 * Runs batches of package stops for bound clients. killPackages stores the package list and calls
 * runNextTask, which takes one package at a time, opens its app details screen and hands it to
 * AccessibilityKillService with a StopListenerImpl. Each finished task goes through
 * onTaskFinished, which reports it and starts the next one, until onAllFinished sends onComplete
 * and cleanup clears the run. The busy and aborted flags, pendingTasks, currentTask and the
 * registered IAccCallback are shared across these steps. isEnabled must run first because it fills
 * the cached accessibilityService.
 */
package com.alterel.acc.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.AppUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

/**
 * Singleton implementation of the Accessibility-based background kill service.
 * Exposed to external processes via AIDL binder.
 */
public class AccServiceImpl extends IAccService$Stub implements WindowListener {

    /**
     * Falls back to the application instance. cleanup nulls the field, so it is fetched again for
     * the next run.
     */
    private Context getContext() {
        if (context == null) {
            context = MoSecurityApplication.getInstance();
        }
        return context;
    }

    @Override
    public boolean isEnabled() {
        // Refreshes the cached service on every call; the other wrappers only use this cached
        // field and do nothing while it is null.
        accessibilityService = AccessibilityKillService.getInstance();
        return accessibilityService != null;
    }

    /**
     * Like the three wrappers below, this returns false only when the call throws. With no cached
     * service it does nothing and still returns true.
     */
    public boolean startKill() {
        try {
            if (accessibilityService != null) {
                accessibilityService.refreshTimeout();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean setAccessibilityEnabled(boolean enabled) {
        try {
            if (accessibilityService != null) {
                if (enabled) {
                    accessibilityService.enable();
                } else {
                    accessibilityService.disable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean registerListener(WindowListener listener) {
        try {
            if (accessibilityService != null) {
                accessibilityService.setEventListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean killApp(int type, String pkg, final StopListener stopListener) {
        try {
            if (accessibilityService != null) {
                accessibilityService.beginStop(type, pkg, stopListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void notifyFinished() {
        IAccCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onEnabledChanged(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void registerCallback(IAccCallback cb) {
        // Holds one callback at a time: a new registration replaces the old one, and cleanup
        // clears it at the end of every run, so a client must register again before each run.
        callback = cb;
    }

    private synchronized IAccCallback getCallback() {
        return callback;
    }

    /**
     * Result codes: -4 for a null list, -1 when the accessibility service is missing or enabling
     * it throws, -3 while a run is busy, and otherwise 0 once the run has started.
     */
    @Override
    public int killPackages(int type, List<String> packages) {
        if (packages == null) {
            return -4;
        }
        if (!isEnabled()) {
            return -1;
        }
        if (!setAccessibilityEnabled(true)) {
            return -1;
        }
        // busy is checked and set under the lock, so two concurrent calls cannot both start a run.
        synchronized (this) {
            if (busy) {
                return -3;
            }
            aborted = false;
            busy = true;
        }

        int result = 0;
        // The list is kept by reference, and nextTask removes entries from its head as tasks are
        // taken.
        pendingTasks = packages;
        accType = type;
        registerListener(this);
        IAccCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onPackagesResult(packages, accType);
            } catch (RemoteException e) {
                onCallbackError();
            }
        }

        // The first task runs on the calling thread; later tasks are started from onTaskFinished.
        runNextTask();
        return result;
    }

    /**
     * Returns -1 when no accessibility service exists, else 0. While a run is busy, it also sets
     * aborted and posts AccServiceRunnable on handler, so nextTask hands out no further packages.
     */
    @Override
    public int getState() {
        if (!isEnabled()) {
            return -1;
        }
        if (busy) {
            aborted = true;
            handler.post(new AccServiceRunnable(this));
        }
        return 0;
    }

    /**
     * Marks the current task with step -2 and finishes it. Trace with two packages left:
     * onTaskFinished reports the task, runNextTask finds aborted set, nextTask returns null, and
     * onAllFinished ends the run with a final report for a null record.
     */
    final void abortCurrent() {
        if (currentTask != null) {
            currentTask.step = -2;
            onTaskFinished(currentTask);
        }
    }

    /**
     * Returns null when the list is missing or empty, or when the run is aborted. Otherwise it
     * removes the head package and wraps it in a StepRecord whose result holds the run type and
     * whose step starts at 0.
     */
    private StepRecord nextTask() {
        StepRecord task = null;
        int remaining = 0;
        if (pendingTasks != null) {
            remaining = pendingTasks.size();
        }
        if (remaining == 0) {
            task = null;
        } else if (aborted) {
            task = null;
        } else if (0 < pendingTasks.size()) {
            String pkgName = pendingTasks.get(0);
            task = new StepRecord(this);
            task.pkgName = pkgName;
            task.result = accType;
            task.step = 0;

            pendingTasks.remove(0);
        } else {
            task = null;
        }
        return task;
    }

    /**
     * Acts only when pendingResume is set. The flag is cleared before the task is finished, so a
     * later window update alone does not finish it again.
     */
    public void resumePending() {
        if (pendingResume) {
            pendingResume = false;
            onTaskFinished(currentTask);
        }
    }

    /**
     * Step codes used here: 0 while running, -1 when the app details screen could not be opened,
     * and -2 when the run was aborted. An empty package name finishes at once with step 0.
     */
    public void runNextTask() {
        StepRecord task = nextTask();
        if (task == null) {
            onAllFinished(task);
            return;
        }
        IAccCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onPackageStopped(task.pkgName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        currentTask = task;
        currentTask.step = 0;

        boolean launchFailed = false;
        if (aborted) {
            currentTask.step = -2;
            launchFailed = true;
        } else if (!TextUtils.isEmpty(currentTask.pkgName)) {
            setAccessibilityEnabled(true);
            // The stop is requested before the details screen opens. If launching fails,
            // accessibility is switched off again and the task finishes with step -1.
            killApp(currentTask.result, currentTask.pkgName, new StopListenerImpl(this));

            boolean launched = launchApp(getContext(), currentTask.pkgName);
            if (launched) {
                startKill();
            } else {
                setAccessibilityEnabled(false);
                currentTask.step = -1;
                launchFailed = true;
            }
        } else {
            launchFailed = true;
        }

        // Only failed or skipped tasks finish here; a launched task is finished later by another
        // call to onTaskFinished.
        if (launchFailed) {
            onTaskFinished(currentTask);
        }
    }

    /**
     * Posts a StopLogTask on the shared background handler, with result, reason and package name
     * in that order.
     */
    void postKillTask(String pkgName, int reason, int result) {
        BackgroundThread.getHandler().post(new StopLogTask(this, result, reason, pkgName));
    }

    /**
     * When packages remain, this sends a non-final onStepResult and starts the next task. When
     * none remain, the finished task becomes the final report from onAllFinished instead. For
     * example, with list [a, b], finishing a sends a non-final report and runs b, and finishing b
     * ends the run.
     */
    public void onTaskFinished(StepRecord task) {
        int remaining = 0;
        pendingResume = false;

        if (pendingTasks != null) {
            remaining = pendingTasks.size();
        }
        if (remaining == 0) {
            onAllFinished(task);
        } else {
            notifyCallback(task.pkgName, task.result, task.step, false);
        }
        if (remaining == 0) {
            return;
        }
        runNextTask();
    }

    /**
     * Switches accessibility off before onComplete; cleanup then sends the final onStepResult with
     * isAll set to true.
     */
    public void onAllFinished(StepRecord task) {
        setAccessibilityEnabled(false);
        IAccCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onComplete();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        cleanup(task);
    }

    /**
     * A null record, as from an aborted or empty run, gives a final report with a null package,
     * the run type and reason 0. After the report, every run field, the callback and the context
     * are cleared, so the next killPackages starts fresh.
     */
    private void cleanup(StepRecord record) {
        String pkgName = null;
        int step = 0;
        int type = accType;
        if (record != null) {
            type = record.result;
            step = record.step;
            pkgName = record.pkgName;
        }

        notifyCallback(pkgName, type, step, true);
        pendingResume = false;
        pendingTasks = null;
        callback = null;
        busy = false;
        aborted = false;
        context = null;

        if (accessibilityService != null) {
            accessibilityService.reset();
        }
    }

    public void onCallbackError() {
    }

    private void notifyCallback(String pkgName, int type, int reason, boolean done) {
        IAccCallback cb = getCallback();
        if (cb != null) {
            try {
                cb.onStepResult(pkgName, type, reason, done);
            } catch (RemoteException e) {
                onCallbackError();
            }
        }
    }

    /**
     * Returns false without starting anything when the package is not installed. Otherwise it
     * returns what startActivitySafely reports for the flagged details intent.
     */
    public static boolean launchApp(Context context, String pkgName) {
        if (!AppUtils.isAppInstalled(pkgName)) {
            return false;
        }
        Intent intent = AppUtils.createAppDetailsIntent(pkgName);
        intent.addFlags(1 << 28); // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(1 << 16); // FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(1 << 23); // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        intent.addFlags(1 << 30); // FLAG_ACTIVITY_NO_HISTORY

        boolean result = SizeFormatter.startActivitySafely(context, intent);
        return result;
    }

    /**
     * Window events outside a run are ignored.
     */
    @Override
    public void onWindowUpdated() {
        if (busy) {
            resumePending();
        }
    }

    @Override
    public void stopPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (accessibilityService != null) {
            accessibilityService.setTargetActivity(packageName);
        }
    }

    private Context context = null;
    /**
     * Declared volatile so that getState and onWindowUpdated, which read it without the lock, see
     * the value set in killPackages.
     */
    private volatile boolean busy = false;
    StepRecord currentTask = null;
    private int accType;
    private List<String> pendingTasks = null;
    private IAccCallback callback = null;
    /**
     * Set by getState, checked by nextTask and runNextTask, and cleared when a run starts or ends.
     */
    boolean aborted = false;
    boolean pendingResume = false;
    /**
     * Created with the no-argument Handler constructor, so the thread that first calls getInstance
     * must have a Looper, and posted work runs on that thread.
     */
    Handler handler = new Handler();
    private AccessibilityKillService accessibilityService = null;

    private static AccServiceImpl instance = null;

    public static AccServiceImpl getInstance() {
        if (instance == null) {
            synchronized (AccServiceImpl.class) {
                if (instance == null) {
                    instance = new AccServiceImpl();
                }
            }
        }
        return instance;
    }
}
