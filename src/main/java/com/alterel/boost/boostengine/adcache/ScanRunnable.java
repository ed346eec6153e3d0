/*
 * Runs one path scan on another thread. It passes the owner's scanPath the path, type 4, the
 * callback and the files list exactly as given at construction.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.util.IPathScanCallback;

import java.util.List;

class ScanRunnable implements Runnable {
    final ApkScanItem owner;
    final String path;
    final IPathScanCallback callback;
    final List files;
    ScanRunnable(ApkScanItem owner, String path, IPathScanCallback callback, List files) {
        this.owner = owner;
        this.path = path;
        this.callback = callback;
        this.files = files;
    }

    @Override
    public void run() {
        owner.scanPath(path, 4, callback, files);
    }
}
