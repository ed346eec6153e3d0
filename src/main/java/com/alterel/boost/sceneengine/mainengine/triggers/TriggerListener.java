package com.alterel.boost.sceneengine.mainengine.triggers;

/**
 * Receives the events that the TriggerManager passes on.
 */
public interface TriggerListener {
	void onTrigger(TriggerEvent trigger);
}
