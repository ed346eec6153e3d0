package com.alterel.util;

import android.content.Context;
import android.util.Log;

import com.alterel.base.SizeFormatter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The operation log: each entry goes to logcat and, with its time, to oplog.txt in the app's files
 * folder; past 256 KB the file moves to oplog.old and a new one starts.
 */
public class OpLog {

	private static final long MAX_SIZE = 256 * 1024;

	public static synchronized void log(String tag, String message) {
		Log.d("OpLog", tag + ": " + message);
		Context context = SizeFormatter.getContext();
		if (context == null) {
			return;
		}
		File file = new File(context.getFilesDir(), "oplog.txt");
		if (file.length() > MAX_SIZE) {
			file.renameTo(new File(context.getFilesDir(), "oplog.old"));
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		FileWriter writer = null;
		try {
			writer = new FileWriter(file, true);
			writer.write(time + " [" + tag + "] " + message + "\n");
		} catch (IOException e) {
			Log.w("OpLog", "not written: " + e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// nothing left to do
				}
			}
		}
	}

	public static void record(String tag, String message) {
		log(tag, message);
	}

	public static void write(String tag, String message) {
		log(tag, message);
	}
}
