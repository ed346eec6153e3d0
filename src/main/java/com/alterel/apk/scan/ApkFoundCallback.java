package com.alterel.apk.scan;

import com.alterel.model.APKModel;

import java.io.File;

/**
 * Told of each APK file the scan has read; model is null when the file could not be read.
 */
public interface ApkFoundCallback {
	void onApkFound(File file, APKModel model);
}
