package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;

/**
 * Scene 14, headset plugged in.
 */
public class HeadsetSceneTask extends SceneTask {
	public HeadsetSceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 14);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!is(event, Intent.ACTION_HEADSET_PLUG)) {
			return -1;
		}
		return event.intent.getIntExtra("state", 0) == 1 ? 1 : 0;
	}
}
