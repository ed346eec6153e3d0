package com.alterel.ui.space.info;

/**
 * Size and free space of one storage volume, in bytes.
 */
public class SpaceInfo {
	public long totalSize;
	public long freeSize;

	public SpaceInfo(long totalSize, long freeSize) {
		this.totalSize = totalSize;
		this.freeSize = freeSize;
	}

	/** Free share in percent, 0 when the size is unknown. */
	public int getPercent() {
		return totalSize > 0 ? (int) Math.round(freeSize * 100.0 / totalSize) : 0;
	}

	public int getUsedPercent() {
		return 100 - getPercent();
	}

	/** The storage score the main screen shows: the free share. */
	public int getScore() {
		return getPercent();
	}
}
