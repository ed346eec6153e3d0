/*
 * Forwards one task's callbacks to the runner's CleanListener, adding the task id. The listener is
 * read from the runner on every event.
 */
package com.alterel.boost.boostengine.clean;

class TaskCallbackAdapter implements TaskCallback {
    final CleanTask task;
    final CleanThread thread;

    TaskCallbackAdapter(CleanThread runner, CleanTask cursor) {
        this.thread = runner;
        this.task = cursor;
    }

    @Override
    public void onFinished() {
        // A null listener on the runner makes this throw NullPointerException on the calling
        // thread.
        this.thread.cleaner.listener.onTaskFinished(task.getTaskId());
    }

    @Override
    public void onProgress(Object obj) {
        this.thread.cleaner.listener.onTaskProgress(task.getTaskId(), obj);
    }

    @Override
    public void onError(Object obj) {
        this.thread.cleaner.listener.onTaskError(task.getTaskId(), obj);
    }

}
