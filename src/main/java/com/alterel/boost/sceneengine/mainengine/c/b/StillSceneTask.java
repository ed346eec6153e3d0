package com.alterel.boost.sceneengine.mainengine.c.b;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import com.alterel.boost.sceneengine.mainengine.monitor.IdleMotionMonitor;
import com.alterel.boost.sceneengine.mainengine.monitor.SensorProbe;

/**
 * Scene 6, still: screen off starts the idle monitor, whose result is the scene (the screen stayed
 * off, with no call or sound and enough battery, through all its checks).
 */
public class StillSceneTask extends SceneTask {
	private final IdleMotionMonitor monitor;

	public StillSceneTask(SceneHandler handler, SensorProbe probe, EngineConfig config) {
		super(config != null ? config.context : null, handler, 6);
		this.monitor = new IdleMotionMonitor(this, handler.getLooper(), context);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (is(event, Intent.ACTION_SCREEN_OFF)) {
			monitor.start();
		}
		return -1;
	}
}
