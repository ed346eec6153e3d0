package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;

/**
 * Scene 9, screen on: follows the screen on and off broadcasts.
 */
public class ScreenOnSceneTask extends SceneTask {
	public ScreenOnSceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 9);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (is(event, Intent.ACTION_SCREEN_ON)) {
			return 1;
		}
		return is(event, Intent.ACTION_SCREEN_OFF) ? 0 : -1;
	}
}
