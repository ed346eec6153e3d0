/*
 * HandlerThread that runs its Looper at background thread priority under the given name.
 */
package com.alterel.watcher;

import android.os.HandlerThread;
import android.os.Process;

class WatcherThread extends HandlerThread {

    public WatcherThread(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

}
