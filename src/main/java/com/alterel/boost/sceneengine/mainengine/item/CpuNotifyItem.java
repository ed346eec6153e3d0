package com.alterel.boost.sceneengine.mainengine.item;

/**
 * How long the CPU stayed awake during a screen-off period: awake time against elapsed time,
 * judged against the largest awake share that counts as normal.
 */
public class CpuNotifyItem {
	public final long awakeMillis;
	public final long elapsedMillis;
	public final long minElapsedMillis;
	public final float maxAwakeRatio;

	public CpuNotifyItem(long awakeMillis, long elapsedMillis, long minElapsedMillis, float maxAwakeRatio) {
		this.awakeMillis = awakeMillis;
		this.elapsedMillis = elapsedMillis;
		this.minElapsedMillis = minElapsedMillis;
		this.maxAwakeRatio = maxAwakeRatio;
	}

	/** True once the screen stayed off long enough to judge. */
	public boolean isDetected() {
		return elapsedMillis > 0 && elapsedMillis >= minElapsedMillis;
	}

	public boolean isAbnormal() {
		return isDetected() && awakeMillis > elapsedMillis * maxAwakeRatio;
	}

	public boolean isNormal() {
		return isDetected() && !isAbnormal();
	}
}
