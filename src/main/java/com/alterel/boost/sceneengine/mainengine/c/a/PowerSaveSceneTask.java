package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.os.PowerManager;

/**
 * Scene 18, the system power saving mode is on.
 */
public class PowerSaveSceneTask extends SceneTask {
	public PowerSaveSceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 18);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!is(event, PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)) {
			return -1;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && pm.isPowerSaveMode() ? 1 : 0;
	}
}
