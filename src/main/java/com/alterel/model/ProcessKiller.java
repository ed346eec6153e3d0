package com.alterel.model;

import com.alterel.func.process.ProcessModel;
import com.alterel.func.process.ProcessStatsTracker;

/**
 * The account of one visit of the process screen: the memory figures, the kill mode, what was
 * stopped, kept or passed over and at which kill level, queued for reporting when the screen
 * closes.
 */
public class ProcessKiller implements ProcessCallback {
	/** Total memory, in KB. */
	public long totalRam;
	public int mode;
	public int usedPercent;
	/** Memory freed, in KB. */
	public long sizeKb;
	public boolean killedOnReturn;
	public boolean confirmed;
	public int unableCount;
	public long unableSize;
	public int rootCount;
	public long rootSize;
	public int noRootCount;
	public long noRootSize;
	private int operation;
	private int recordedCount;
	private int skippedCount;

	/** What the user did last (1: opened the ignore list). */
	public void setOperation(int operation) {
		this.operation = operation;
	}

	/** A process whose state changed on this screen (stopped, ignored). */
	public void record(ProcessModel process) {
		if (process != null) {
			recordedCount++;
		}
	}

	/** A process the clean passed over. */
	@Override
	public void onProcess(ProcessModel process) {
		if (process != null) {
			skippedCount++;
		}
	}

	public void report() {
		ProcessStatsTracker.getInstance().add("cmlite_process_manager",
				"mode=" + mode + "&op=" + operation + "&totalram=" + totalRam + "&used=" + usedPercent
						+ "&cleansize=" + sizeKb + "&changed=" + recordedCount + "&skipped=" + skippedCount
						+ "&confirmed=" + (confirmed ? 1 : 0) + "&onreturn=" + (killedOnReturn ? 1 : 0)
						+ "&unable=" + unableCount + "," + unableSize + "&root=" + rootCount + "," + rootSize
						+ "&noroot=" + noRootCount + "," + noRootSize);
	}
}
