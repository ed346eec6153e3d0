package com.alterel.boost.sceneengine.mainengine.triggers;

/**
 * Which trigger levels the TriggerManager passes on, and the priority of the timer trigger thread.
 */
public class TriggerConfig {
	public int getMinTriggerLevel() {
		return 1;
	}

	public int getMaxTriggerLevel() {
		return 1;
	}

	public int getTriggerPriority() {
		return 1;
	}
}
