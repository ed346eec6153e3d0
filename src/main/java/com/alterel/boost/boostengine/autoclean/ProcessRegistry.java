/*
 * In-memory singleton list of the processes that auto-clean has scheduled for killing.
 * AutoCleanPolicy adds to it, and runAutoClean clears it. All list access goes through the
 * instance lock, and readers get a copy.
 */
package com.alterel.boost.boostengine.autoclean;

import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;

public class ProcessRegistry {
    private final Object lock = new Object();
    private static ProcessRegistry instance = null;
    private static final ArrayList<ProcessListener> listeners = new ArrayList<ProcessListener>();
    private static final ArrayList<ProcessModel> processes = new ArrayList<ProcessModel>();

    public static ProcessRegistry getInstance() {
        // The whole check runs under the class monitor, so only one instance is ever created.
        synchronized (ProcessRegistry.class) {
            if (instance == null) {
                synchronized (ProcessRegistry.class) {
                    instance = new ProcessRegistry();
                }
            }
            return instance;
        }
    }

    private ProcessRegistry() {
    }

    public ArrayList<ProcessModel> getProcesses() {
        synchronized (lock) {
            // Returns a snapshot, so callers can iterate without holding the lock while adds
            // continue.
            return new ArrayList<ProcessModel>(processes);
        }
    }

    public void clearProcesses() {
        synchronized (lock) {
            processes.clear();
        }
    }

    public void addProcess(ProcessModel model) {
        synchronized (lock) {
            processes.add(model);
            // Listeners run while the lock is held. Other threads block on the registry until
            // every listener returns.
            notifyListeners(model);
        }
    }
    
    private void notifyListeners(ProcessModel model) {
        synchronized (lock) {
            for (ProcessListener listener : listeners) {
                listener.onProcessAdded(model);
            }
        }
    }
}
