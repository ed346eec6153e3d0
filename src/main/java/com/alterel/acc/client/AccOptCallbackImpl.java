/*
 * Receives AIDL callbacks from the kill service and maps them onto an AccOptCallback:
 * onEnabledChanged to onCheckChanged, onPackagesResult to onTasksQueued, onPackageStopped to
 * onTaskStarted, onStepResult to onTaskResult, and onComplete to onFinished. Each forward is
 * skipped when the listener is null, so a null callback drops every event.
 */
package com.alterel.acc.client;

import com.alterel.acc.service.IAccCallback$Stub;

import java.util.List;

/**
 * AIDL callback that forwards service events to an {@link AccOptCallback}.
 */
public class AccOptCallbackImpl extends IAccCallback$Stub {

    @Override
    public void onEnabledChanged(boolean isEnabled) {
        if (listener != null) {
            listener.onCheckChanged(isEnabled);
        }
    }

    @Override
    public void onPackagesResult(List<String> packages, int type) {
        if (listener != null) {
            listener.onTasksQueued(packages, type);
        }
    }

    @Override
    public void onPackageStopped(String packageName) {
        if (listener != null) {
            listener.onTaskStarted(packageName);
        }
    }

    /**
     * isAll is true only on the final report, which AccServiceImpl sends from cleanup.
     */
    @Override
    public void onStepResult(String packageName, int type, int status, boolean isAll) {
        if (listener != null) {
            listener.onTaskResult(packageName, type, status, isAll);
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    private AccOptCallback listener = null;

    public AccOptCallbackImpl(AccOptCallback callback) {
        listener = callback;
    }
}
