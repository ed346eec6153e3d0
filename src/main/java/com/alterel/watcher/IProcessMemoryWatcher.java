package com.alterel.watcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.util.List;

/**
 * The process memory watcher: samples the running processes while started, tells its listeners,
 * and picks processes to stop when an app needs memory.
 */
public interface IProcessMemoryWatcher extends IInterface {

    void start();

    void stop();

    void registerListener(IProcessMemoryEventListener listener);

    void unregisterListener(IProcessMemoryEventListener listener);

    /** Processes to stop so that pkgName gets threshold KB, best candidates first. */
    List<ProcessInfoGeneric> getProcessesToKill(String pkgName, int threshold);

    /** Base of a watcher that lives in the service process. */
    abstract class Stub extends Binder implements IProcessMemoryWatcher {
        public Stub() {
            attachInterface(this, IProcessMemoryWatcher.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
