/*
 * Handler that runs watcher work on its Looper by message code: 0 refreshes, 1 and 2 add or remove
 * a listener, 3 passes the message object to processActive, and 4 notifies listeners of an update.
 * Because all work goes through one queue, listener changes and refreshes never overlap.
 */
package com.alterel.watcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WatcherHandler extends Handler {
    private ProcessMemoryWatcherImpl watcher;

    public WatcherHandler(Looper looper, ProcessMemoryWatcherImpl watcher) {
        super(looper);
        this.watcher = watcher;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        
        case 0: // 刷新一次
            // Queued as a separate message, so listeners are told only after this refresh and any
            // messages already waiting.
            watcher.refresh();
            // 刷新完成后发送一次更新消息。
            this.sendEmptyMessage(4);
            break;
        
        case 1: // 注册消息
            // Objects of any other type are ignored, as are unknown message codes.
            if (msg.obj instanceof IProcessMemoryEventListener) {
                watcher.addListener((IProcessMemoryEventListener)msg.obj);
            }
            break;
        
        case 2: // 解注册消息
            if (msg.obj instanceof IProcessMemoryEventListener) {
                watcher.removeListener((IProcessMemoryEventListener)msg.obj);
            }
            break;
        
        case 3:
            watcher.processActive(msg.obj);
            break;
        
        case 4:
            watcher.notifyListenersUpdated();
            break;
        }
    }
}
