package com.alterel.activitymanagerhelper;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running app processes from /proc rather than from the ActivityManager: each process
 * whose uid belongs to an app, with its command line as the process name and the uid's packages.
 */
public class RunningProcessHelper {
	private final File procDir;

	public RunningProcessHelper() {
		this(new File("/proc"));
	}

	RunningProcessHelper(File procDir) {
		this.procDir = procDir;
	}

	public List<RunningAppProcessInfo> getRunningProcesses(Context context) throws IOException {
		List<RunningAppProcessInfo> result = new ArrayList<RunningAppProcessInfo>();
		File[] dirs = procDir.listFiles();
		if (dirs == null) {
			throw new IOException("cannot list " + procDir);
		}
		for (File dir : dirs) {
			if (!dir.getName().matches("\\d+")) {
				continue;
			}
			try {
				int uid = readUid(new File(dir, "status"));
				String name = readLine(new File(dir, "cmdline"));
				if (uid < Process.FIRST_APPLICATION_UID || name == null || name.isEmpty()) {
					continue;
				}
				RunningAppProcessInfo info = new RunningAppProcessInfo();
				info.pid = Integer.parseInt(dir.getName());
				info.uid = uid;
				info.processName = name;
				info.pkgList = context.getPackageManager().getPackagesForUid(uid);
				info.packageNames = info.pkgList;
				info.pkgNames = info.pkgList;
				result.add(info);
			} catch (IOException e) {
				// the process ended while it was read
			}
		}
		return result;
	}

	private static int readUid(File status) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(status));
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.startsWith("Uid:")) {
					return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
				}
			}
			return -1;
		} finally {
			reader.close();
		}
	}

	/** The command line up to its first NUL. */
	private static String readLine(File file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line = reader.readLine();
			int end = line == null ? -1 : line.indexOf('\0');
			return end >= 0 ? line.substring(0, end) : line;
		} finally {
			reader.close();
		}
	}
}
