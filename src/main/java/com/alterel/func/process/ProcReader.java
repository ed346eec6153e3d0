/*
 * Reads a process's OOM adjustment from the first line of its /proc entry. It uses either the
 * oom_adj file or the oom_score_adj file, scaling the latter into the oom_adj range.
 */
package com.alterel.func.process;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class ProcReader {
	public static int defaultOomAdj = 9;

	/**
	 * 获取进程的oom_adj值
	 */
	public static int getOomAdj(int pid) {
		// Stays 0 when the file is missing or unreadable, or its first line is empty or not an
		// integer, because every exception is swallowed.
		int funcAdj = 0;
		try {
			File procFile = new File("/proc/" + pid + "/oom_adj");
			FileInputStream procStream = new FileInputStream(procFile);
			DataInputStream procInputSteam = new DataInputStream(procStream);
			String oomAdjStr;
			try {
				oomAdjStr = procInputSteam.readLine().trim();
			} finally {
				procInputSteam.close();
			}
			funcAdj = Integer.valueOf(oomAdjStr);
		} catch (Exception exp) {
		}
		return funcAdj;
	}

	/**
	 * 获取进程的优先级
	 */
	public static int getOomScoreAdj(int pid) {
		int priority = 0;
		try {
			File procFile = new File("/proc/" + pid + "/oom_score_adj");
			FileInputStream procStream = new FileInputStream(procFile);
			DataInputStream procInputSteam = new DataInputStream(procStream);
			String oomAdjStr;
			try {
				oomAdjStr = procInputSteam.readLine().trim();
			} finally {
				procInputSteam.close();
			}

			// 将oom_score_adj换算为oom_adj的取值范围
			int oomAdj = Integer.valueOf(oomAdjStr);
			// Maps the -1000..1000 score range to about -17..17, using +500 and integer division:
			// 1000 gives 17, 0 gives 0, and -1000 gives -16 because Java division truncates toward
			// zero.
			priority = (oomAdj * 17 + 500) / 1000;
		} catch (Exception exp) {
		}
		return priority;
	}
}
