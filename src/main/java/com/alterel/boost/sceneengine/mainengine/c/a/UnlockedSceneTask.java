package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;

/**
 * Scene 16, unlocked: starts when the user unlocks the screen and ends when the screen goes off.
 */
public class UnlockedSceneTask extends SceneTask {
	public UnlockedSceneTask(Context context, SceneHandler handler) {
		super(context, handler, 16);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (is(event, Intent.ACTION_USER_PRESENT)) {
			return 1;
		}
		return is(event, Intent.ACTION_SCREEN_OFF) ? 0 : -1;
	}
}
