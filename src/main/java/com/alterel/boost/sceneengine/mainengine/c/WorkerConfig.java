package com.alterel.boost.sceneengine.mainengine.c;

/**
 * Tuning of the scene tasks: scene switches and levels (1 means on), the indoor and bad charging
 * switches, how long the device must stay offline, and how long and how much the CPU may stay
 * awake with the screen off.
 */
public class WorkerConfig {
	public int getMinSceneLevel() {
		return 1;
	}

	public int getMaxSceneLevel() {
		return 1;
	}

	public int getSampleCount() {
		return 1;
	}

	public int getWindowCount() {
		return 1;
	}

	public int getRetryCount() {
		return 1;
	}

	public int getPriority() {
		return 1;
	}

	public int getBatchSize() {
		return 1;
	}

	public int getQueueLimit() {
		return 1;
	}

	public int getSlotCount() {
		return 1;
	}

	public int getRepeatCount() {
		return 1;
	}

	public int getStepCount() {
		return 1;
	}

	public int getGroupCount() {
		return 1;
	}

	public int getBucketCount() {
		return 1;
	}

	/** Indoor scene switch: 0 turns the scene off. */
	public int getBatteryLevelThreshold() {
		return 1;
	}

	/** Bad charging scene switch: 0 turns the scene off. */
	public int getChargeThreshold() {
		return 1;
	}

	/** How long the device must be offline before the long offline scene starts. */
	public long getScreenOffDelayMs() {
		return 1800 * 1000L;
	}

	/** Share of screen-off time the CPU may stay awake before the device counts as sleepless. */
	public float getSampleRatio() {
		return 0.2f;
	}

	/** Shortest screen-off time that is judged for sleeplessness. */
	public long getCacheDelayMs() {
		return 1800 * 1000L;
	}
}
