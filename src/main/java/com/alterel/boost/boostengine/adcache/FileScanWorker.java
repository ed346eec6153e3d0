/*
 * A background thread that feeds files to a small thread pool, one ApkLoadTask per file. Producers
 * call addFile, which skips paths already seen and wakes the thread. The run loop pops files,
 * waits while the stack is empty, and after requestStop or an interrupt shuts the pool down and
 * waits for submitted loads to end. pendingFiles is the lock for the stack, the seen set and the
 * stop signal. The loader is prepared in run before the pool exists, so no load runs before
 * prepare.
 */
package com.alterel.boost.boostengine.adcache;

import collection.set.UniqueSet;

import com.alterel.apk.ApkModelLoader;
import com.alterel.apk.scan.ApkFoundCallback;
import com.ixvatra.security.AppUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.io.File;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class FileScanWorker extends Thread {
    final ApkScanItem owner;
    ExecutorService pool = null;
    ApkFoundCallback callback;
    private Stack<File>          pendingFiles;
    /**
     * Never cleared, so each absolute path is loaded at most once for the worker's whole life.
     */
    private UniqueSet<String> seenPaths;
    ApkModelLoader apkLoader;
    private boolean stopRequested;

    public FileScanWorker(ApkScanItem owner, ApkFoundCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;

        pendingFiles = new Stack<File>();
        seenPaths = new UniqueSet<String>();
        apkLoader = new ApkModelLoader(MoSecurityApplication.getInstance());

        stopRequested = false;
    }

    /**
     * Returns true even when the path was already seen and nothing was queued.
     */
    public boolean addFile(File file) {
        synchronized (pendingFiles) {
            if (!seenPaths.contains(file.getAbsolutePath())) {
                seenPaths.add(file.getAbsolutePath());
                pendingFiles.push(file);
                pendingFiles.notifyAll();
            }

            return true;
        }
    }

    /**
     * Stack order means the most recently added file is loaded first. Null only means the stack is
     * empty right now, not that scanning has finished.
     */
    public File popFile() {
        synchronized(pendingFiles) {
            return pendingFiles.empty() ? null : pendingFiles.pop();
        }
    }

    @Override
    public void run() {
        apkLoader.prepare();
        // Two load threads on multi-core devices, otherwise one.
        pool = Executors.newFixedThreadPool(AppUtils.isMultiCore ? 2 : 1);
        while (true) {
            File file = popFile();
            if (file == null) {
                if (! stopRequested) {
                    synchronized (pendingFiles) {
                        try {
                            // Checked again under the lock that requestStop notifies under, so a
                            // stop between the two checks is not missed.
                            if (!stopRequested) {
                                pendingFiles.wait();
                            }
                            continue;
                        } catch (InterruptedException ignored1) {
                            // Interrupted while waiting: shut the pool down below.
                        }
                    }
                }

                try {
                    // Shutdown still runs loads that are already queued. The unbounded wait means
                    // run ends only after they finish, unless the thread is interrupted.
                    pool.shutdown();
                    pool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ignored) { }
                break;
            }

            // Load this file
            synchronized (pool) {
                if (!pool.isShutdown() && !pool.isTerminated()) {
                    pool.submit(new ApkLoadTask(this, file));
                }
            }
        }
    }

    public void requestStop() {
        // Set before notifying under the lock, so a waiting thread wakes and one about to wait
        // sees it in its re-check. Files already queued are still popped and submitted before the
        // pool shuts down, because shutdown is reached only when the stack is empty.
        stopRequested = true;
        synchronized (pendingFiles) {
            pendingFiles.notifyAll();
        }
    }
}
