/*
 * Loads one queued file on the worker's pool: the owner's APK loader builds the model, and the
 * owner's callback, if set, receives it. Any exception is swallowed, so one bad file never stops
 * the other loads.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.model.APKModel;

import java.io.File;
import java.util.concurrent.Callable;

class ApkLoadTask implements Callable {
    final FileScanWorker owner;
    final File file;

    ApkLoadTask(FileScanWorker owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public Object call() {
        return loadApk();
    }

    public Void loadApk() {
        try {
            APKModel model = owner.apkLoader.load(file);

            if (owner.callback != null) {
                owner.callback.onApkFound(file, model);
            }
        } catch (Exception ignored) { }

        return null;
    }
}
