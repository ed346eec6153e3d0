package com.alterel.boost.sceneengine.mainengine.triggers;

import android.content.Intent;

/**
 * One event from a trigger: a broadcast, a timer tick or an alarm, with its level and time.
 */
public class TriggerEvent {
	public static final int SOURCE_BROADCAST = 1;
	public static final int SOURCE_TIMER = 2;
	public static final int SOURCE_ALARM = 3;

	public final int source;
	public final int level;
	public final Intent intent;
	public final long time;

	public TriggerEvent(int source, int level, Intent intent) {
		this.source = source;
		this.level = level;
		this.intent = intent;
		this.time = System.currentTimeMillis();
	}

	/** The broadcast's action, or null for timer and alarm events. */
	public String getAction() {
		return intent != null ? intent.getAction() : null;
	}
}
