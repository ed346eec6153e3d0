package com.alterel.boost.sceneengine.mainengine.triggers;

import android.content.Context;

import java.util.ArrayList;

/**
 * Starts the scene triggers and passes their events, within the configured levels, to the
 * listener. Events that come before a listener is set are dropped.
 */
public class TriggerManager {
	private final Context context;
	private final ArrayList<SceneTrigger> triggers = new ArrayList<SceneTrigger>();
	private volatile TriggerListener listener;
	private TriggerConfig config;
	private boolean started;

	public TriggerManager(Context context) {
		this.context = context;
	}

	public synchronized void addTrigger(SceneTrigger trigger) {
		if (trigger != null && !triggers.contains(trigger)) {
			triggers.add(trigger);
			if (started) {
				trigger.start();
			}
		}
	}

	public synchronized void start() {
		if (!started) {
			started = true;
			for (SceneTrigger trigger : triggers) {
				trigger.start();
			}
		}
	}

	public synchronized void stop() {
		if (started) {
			started = false;
			for (SceneTrigger trigger : triggers) {
				trigger.stop();
			}
		}
	}

	public void setListener(TriggerListener listener) {
		this.listener = listener;
	}

	void setConfig(TriggerConfig config) {
		this.config = config;
	}

	Context getContext() {
		return context;
	}

	/**
	 * Drops events whose level lies outside the configured range.
	 */
	public void report(TriggerEvent event) {
		TriggerConfig cfg = this.config;
		if (event == null || (cfg != null && (event.level < cfg.getMinTriggerLevel() || event.level > cfg.getMaxTriggerLevel()))) {
			return;
		}
		TriggerListener l = this.listener;
		if (l != null) {
			l.onTrigger(event);
		}
	}
}
