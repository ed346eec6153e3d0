package com.alterel.boost.sceneengine.mainengine.core;

import com.alterel.boost.sceneengine.mainengine.data.SceneResult;

/**
 * Receives, on the engine's handler thread, each changed scene and each engine event.
 */
public interface EngineCallback {
	void onEngineEvent(EngineEvent event);

	void dispatchSceneState(SceneResult result);
}
