package com.ixvatra.security;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps a log of the app's errors on this device: caught exceptions handed to report, and crashes
 * of any thread once init has run. Entries are gathered in memory and written to
 * cache/errlog/errors.log by flush (a crash or a report asked to be flushed writes at once).
 * Nothing is sent anywhere.
 */
public class ErrorReporter {

	private static final String TAG = "ErrorReporter";
	private static final long MAX_LOG_SIZE = 512 * 1024;

	private static ErrorReporter instance = null;
	private static Context appContext = null;

	private final StringBuilder pending = new StringBuilder();
	private boolean installed = false;

	public static synchronized ErrorReporter getInstance() {
		if (instance == null) {
			instance = new ErrorReporter();
		}
		return instance;
	}

	/**
	 * Folder of the error log, inside the app's cache folder (the system's temporary folder before
	 * init).
	 */
	public static String getCacheDirPath() {
		File base = appContext != null ? appContext.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
		return new File(base, "errlog").getPath();
	}

	/**
	 * Logs crashes of every thread, then lets the earlier handler end the process as before.
	 */
	public synchronized void init(Context application) {
		appContext = application.getApplicationContext();
		if (installed) {
			return;
		}
		installed = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				report(ex, true);
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	/**
	 * Adds the error and its stack trace to the log; flushNow writes the log at once.
	 */
	public void report(Throwable error, boolean flushNow) {
		if (error == null) {
			return;
		}
		StringWriter trace = new StringWriter();
		error.printStackTrace(new PrintWriter(trace));
		synchronized (this) {
			pending.append(System.currentTimeMillis()).append(' ').append(trace).append('\n');
		}
		Log.w(TAG, error);
		if (flushNow) {
			flush();
		}
	}

	public void reportException(Exception error, boolean flushNow) {
		report(error, flushNow);
	}

	/**
	 * Appends what was gathered to errors.log; a log past 512 KB is started afresh.
	 */
	public synchronized void flush() {
		if (pending.length() == 0) {
			return;
		}
		File dir = new File(getCacheDirPath());
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		File log = new File(dir, "errors.log");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(log, log.length() < MAX_LOG_SIZE);
			out.write(pending.toString().getBytes("UTF-8"));
			pending.setLength(0);
		} catch (IOException e) {
			Log.w(TAG, "error log not written", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
