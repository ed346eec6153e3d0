package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;

/**
 * Scene 12, offline: no connected network.
 */
public class OfflineSceneTask extends SceneTask {
	public OfflineSceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 12);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!isNetworkEvent(event)) {
			return -1;
		}
		return activeNetwork() == null ? 1 : 0;
	}
}
