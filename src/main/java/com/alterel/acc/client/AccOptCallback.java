package com.alterel.acc.client;

import java.util.List;

/**
 * Callback for kill-task lifecycle events from AccService.
 */
public interface AccOptCallback {

    /**
     * Forwards the enabled flag reported by the service.
     * @param enabled the reported enabled state
     */
    void onCheckChanged(boolean enabled);

    /**
     * Called when a kill run starts.
     * @param done the queued package names
     * @param type the task type of the run
     */
    void onTasksQueued(List<String> done, int type);

    /**
     * Called before a single package is stopped.
     * @param packageName the package being stopped
     */
    void onTaskStarted(String packageName);

    /**
     * Called with the result for a single package.
     * @param packageName the package that was handled
     * @param type task type from StepRecord
     * @param reason result code from StepRecord
     * @param isReset true for the final report of a run, after which the run is reset
     */
    void onTaskResult(String packageName, int type, int reason, boolean isReset);

    /**
     * Called when all queued packages have been handled.
     */
    void onFinished();
}
