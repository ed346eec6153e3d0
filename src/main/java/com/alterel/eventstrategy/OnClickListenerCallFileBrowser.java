package com.alterel.eventstrategy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alterel.base.SizeFormatter;
import com.alterel.model.ViewFileEntry;

import java.io.File;

/**
 * Opens the folder that holds the entry's file in a file browser, when the device has one.
 */
public class OnClickListenerCallFileBrowser implements View.OnClickListener {
	private final Activity activity;
	private final ViewFileEntry entry;

	public OnClickListenerCallFileBrowser(Activity activity, ViewFileEntry entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		if (entry == null || entry.path == null) {
			return;
		}
		File file = new File(entry.path);
		File folder = file.isDirectory() ? file : file.getParentFile();
		if (folder == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(folder), "resource/folder");
		SizeFormatter.startActivitySafely(activity, intent);
	}
}
