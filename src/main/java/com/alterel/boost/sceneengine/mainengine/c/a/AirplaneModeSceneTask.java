package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.provider.Settings;

/**
 * Scene 13, airplane mode.
 */
public class AirplaneModeSceneTask extends SceneTask {
	public AirplaneModeSceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 13);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!is(event, Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			return -1;
		}
		boolean on = event.intent.hasExtra("state") ? event.intent.getBooleanExtra("state", false)
				: Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		return on ? 1 : 0;
	}
}
