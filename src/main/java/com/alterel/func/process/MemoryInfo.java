package com.alterel.func.process;

import android.app.ActivityManager;
import android.content.Context;

import com.alterel.synipc.MemoryChangeParam;
import com.ixvatra.security.MoSecurityApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * The phone's memory figures, in bytes, read from the ActivityManager: total, available, free, the
 * used share in percent and the running process count. A clean reports its outcome through
 * dispatchChange or notifyMemoryChange (type 12: available memory after the clean), which gives
 * getCleanedMemory and is passed on to the PhoneMemoryManager.
 */
public class MemoryInfo {
	private static long lastUpdateTime = 0;
	private static long cleanedMemory = 0;

	private static ActivityManager.MemoryInfo read() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		ActivityManager am = (ActivityManager) MoSecurityApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			am.getMemoryInfo(info);
		}
		synchronized (MemoryInfo.class) {
			lastUpdateTime = System.currentTimeMillis();
		}
		return info;
	}

	public static long getTotalMemory() {
		return read().totalMem;
	}

	public static long getMemorySize() {
		return getTotalMemory();
	}

	public static long getAvailableMemory() {
		return read().availMem;
	}

	/**
	 * MemFree of /proc/meminfo; the available memory when that cannot be read.
	 */
	public static long getFreeMemory() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemFree:")) {
					String kb = line.substring("MemFree:".length()).replace("kB", "").trim();
					return Long.parseLong(kb) * 1024;
				}
			}
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return getAvailableMemory();
	}

	/**
	 * Used memory in percent of the total, rounded down; 0 when the total is unknown.
	 */
	public static int getUsedPercent() {
		ActivityManager.MemoryInfo info = read();
		if (info.totalMem <= 0) {
			return 0;
		}
		long used = info.totalMem - info.availMem;
		return (int) (used * 100 / info.totalMem);
	}

	public static int getCurrent() {
		return getUsedPercent();
	}

	public static int getMemoryLevel() {
		return getUsedPercent();
	}

	public static int getProcessCount() {
		ActivityManager am = (ActivityManager) MoSecurityApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		return processes == null ? 0 : processes.size();
	}

	public static synchronized long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * Bytes the last reported clean freed.
	 */
	public static synchronized long getCleanedMemory() {
		return cleanedMemory;
	}

	public static IPhoneMemoryInfo getPhoneMemoryInfo() {
		return PhoneMemoryManager.getInstance().getPhoneMemoryInfo();
	}

	public static void dispatchChange(MemoryChangeParam param) {
		notifyMemoryChange(param);
	}

	/**
	 * For type 12 the freed memory is the reported available memory less what the system shows
	 * now; never below 0.
	 */
	public static void notifyMemoryChange(MemoryChangeParam param) {
		if (param == null) {
			return;
		}
		if (param.getType() == 12) {
			long freed = param.getValue() - getAvailableMemory();
			synchronized (MemoryInfo.class) {
				cleanedMemory = freed > 0 ? freed : 0;
			}
		}
		PhoneMemoryManager.getInstance().applyMemoryChange(param);
	}
}
