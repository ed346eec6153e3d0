/*
 * Thread body that calls execute on each of the runner's tasks in list order. Each call gets an
 * adapter that tags callbacks with that task's id.
 */
package com.alterel.boost.boostengine.clean;

class CleanThread extends Thread {

    final CleanTaskRunner cleaner;

    CleanThread(CleanTaskRunner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void run() {
        for (CleanTask task : cleaner.tasks) {
            task.execute(new TaskCallbackAdapter(this, task));
        }
    }
}
