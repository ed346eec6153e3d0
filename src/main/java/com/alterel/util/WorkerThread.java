/*
 * Drives an AsyncTaskQueue: runs polled tasks on this thread, parks in waitForTask when the list
 * is empty, and on a false return sets state 4 and exits; the final state 0 lets a later addTask
 * start a new worker.
 */
package com.alterel.util;

class WorkerThread extends Thread {
    final AsyncTaskQueue owner;
    public WorkerThread(AsyncTaskQueue owner) {
        super();

        this.owner = owner;
        setName("AsynTaskBaseImpl");
    }

    @Override
    public void run() {
        while (!owner.isFinished()) {
            owner.setState(2);
            TaskItem item = owner.pollTask();
            if (item != null) {
                owner.execute(item);
            } else {
                if (!owner.waitForTask()) {
                    owner.setState(4);
                    break;
                }
            }
        }

        owner.setState(0);
    }
}
