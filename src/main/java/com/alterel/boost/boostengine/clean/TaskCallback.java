/*
 * Per-task event sink that a CleanTask reports to while executing.
 */
package com.alterel.boost.boostengine.clean;

public interface TaskCallback {
    void onFinished();

    void onProgress(Object obj);

    void onError(Object obj);
}
