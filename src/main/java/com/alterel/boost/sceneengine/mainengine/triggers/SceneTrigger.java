package com.alterel.boost.sceneengine.mainengine.triggers;

/**
 * A source of trigger events; it hands each event to its TriggerManager.
 */
public abstract class SceneTrigger {
	protected final TriggerManager manager;

	protected SceneTrigger(TriggerManager manager) {
		this.manager = manager;
	}

	public abstract void start();

	public abstract void stop();
}
