/*
 * Receives finish, progress and error events for clean tasks, keyed by task id. Events arrive on
 * the clean thread through TaskCallbackAdapter.
 */
package com.alterel.boost.boostengine.clean;

public interface CleanListener {
    void onTaskFinished(int nTaskId);

    void onTaskProgress(int nTaskId, Object obj);

    void onTaskError(int nTaskId, Object obj);
}
