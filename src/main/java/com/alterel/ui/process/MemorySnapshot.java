package com.alterel.ui.process;

import com.alterel.func.process.MemoryInfo;
import com.ixvatra.security.util.ColorAnimHelper;

/**
 * The memory figures of one boost on the process screen: total memory, the used share when it
 * started, and what the stopped processes freed.
 */
class MemorySnapshot {
	long totalBytes;
	long freedBytes;
	int freedCount;
	int killedCount;
	private int usedPercent;
	private long pendingBytes;

	static MemorySnapshot of(int usedPercent) {
		MemorySnapshot snapshot = new MemorySnapshot();
		snapshot.usedPercent = usedPercent;
		snapshot.totalBytes = MemoryInfo.getTotalMemory();
		return snapshot;
	}

	static MemorySnapshot current() {
		return of(MemoryInfo.getUsedPercent());
	}

	/** Colour level of the used share: normal under 60%, middle under 85%, else high. */
	int getLevel() {
		if (usedPercent < 60) {
			return ColorAnimHelper.LEVEL_NORMAL;
		}
		return usedPercent < 85 ? ColorAnimHelper.LEVEL_MIDDLE : ColorAnimHelper.LEVEL_HIGH;
	}

	void reset() {
		freedBytes = 0;
		freedCount = 0;
		killedCount = 0;
		pendingBytes = 0;
	}

	/** Memory a process being stopped will free; counted once committed. */
	void addFreed(long bytes) {
		pendingBytes += Math.max(0, bytes);
	}

	void commit() {
		freedBytes += pendingBytes;
		pendingBytes = 0;
		freedCount++;
		killedCount++;
	}

	/** Reads the memory figures again (after a scan). */
	void refresh() {
		usedPercent = MemoryInfo.getUsedPercent();
		totalBytes = MemoryInfo.getTotalMemory();
	}

	/** Share of the total memory freed, 0 to 1. */
	float getRatio() {
		return totalBytes <= 0 ? 0f : Math.min(1f, (float) freedBytes / totalBytes);
	}
}
