/*
 * Runs queued TaskItem objects one at a time on a single background WorkerThread, passing each to
 * the subclass's execute method. addTask starts the worker when the state is 0, appends the task
 * and wakes the worker if it is parked. The worker polls in FIFO order and parks in waitForTask
 * when the list is empty. An integer state guarded by lock tracks the worker: 1 after creation, 2
 * while looping, 3 while parked, 4 while exiting, and 0 once it has exited, which also clears the
 * finished and stop flags so a later addTask can start a new worker.
 */
package com.alterel.util;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncTaskQueue {
    WorkerThread worker = null;
    private List<TaskItem> tasks = new ArrayList<TaskItem>();
    private Object lock = new Object();
    private Integer state = 0;
    private boolean finished = false;
    private boolean stopRequested = false;

    /**
     * Null tasks are ignored. The worker is started before the task is appended, and notifyWaiter
     * runs after the append so a woken worker finds the task.
     */
    public void addTask(TaskItem task) {
        if (task != null) {
            startWorker();
            synchronized (tasks) {
                this.tasks.add(task);
            }
            notifyWaiter();
        }
    }

    /**
     * Queued tasks still run: the woken worker keeps polling until the list is empty, and only
     * then does waitForTask return false and end the thread.
     */
    public void stop() {
        this.stopRequested = true;
        notifyWaiter();
    }

    private void startWorker() {
        synchronized (this.lock) {
            if (getState() == 0) {
                this.worker = new WorkerThread(this);
                setState(1);
                worker.start();
            }
        }
    }

    public abstract void execute(TaskItem task);

    private int getState() {
        synchronized (this.lock) {
            return state;
        }
    }

    final boolean isFinished() {
        synchronized (this.lock) {
            return finished;
        }

    }

    private boolean isStopRequested() {
        synchronized (this.lock) {
            return stopRequested;
        }
    }

    void setState(int state) {
        synchronized (this.lock) {
            this.state = state;
            if (state == 4)
                finished = true;
            else if (state == 0) {
                finished = false;
                stopRequested = false;
            }

        }
    }

    /**
     * Returns true after a notify wakes the worker, or at once when a task is already queued. It
     * returns false when stopped, finished,
     * not in state 1 or 2, or interrupted, and the worker then exits.
     */
    final boolean waitForTask() {
        boolean needWait = false;
        synchronized (lock) {
            // Java monitors are reentrant, so the getters that lock again inside this block do not
            // block.
            if (!isFinished() && !isStopRequested()) {
                int s = getState();
                if (s == 1 || s == 2) {
                    boolean empty;
                    // The emptiness check runs while lock is held, and notifyWaiter needs the same
                    // lock, so a task added after this check is signalled only once the worker is
                    // already inside wait and state is 3.
                    synchronized (tasks) {
                        empty = tasks.isEmpty();
                    }
                    if (!empty)
                        return true;
                    setState(3);
                    try {
                        lock.wait();
                        needWait = true;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return needWait;
    }

    final TaskItem pollTask() {
        TaskItem item = null;
        synchronized (tasks) {
            if (tasks.size() > 0) {
                item = tasks.get(0);
                tasks.remove(0);
            }
        }

        return item;
    }

    private void notifyWaiter() {
        synchronized (this.lock) {
            int s = getState();
            if (3 == s || 4 == s) {
                lock.notify();
            }
        }
    }

}
