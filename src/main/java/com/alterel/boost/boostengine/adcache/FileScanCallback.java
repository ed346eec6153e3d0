/*
 * Receives results from a path scan and forwards only entries of type 4 to the owner's worker for
 * loading. The owner's file counter counts every such report, including paths the worker then
 * drops as already seen.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.util.IPathScanCallback;

import java.io.File;

class FileScanCallback implements IPathScanCallback {
    final ApkScanItem owner;
    FileScanCallback(ApkScanItem owner) {
        this.owner = owner;
    }

    @Override
    public void onFile(String path, long size, int fileType) {
        switch (fileType) {
            case 4:
                owner.fileCount.incrementAndGet();
                File file = new File(path);
                owner.worker.addFile(file);
                break;
            default:
                break;
        }
    }
}
