package com.alterel.boost.sceneengine.mainengine.c.b;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import com.alterel.boost.sceneengine.mainengine.monitor.SensorProbe;

/**
 * Scene 6, still: on each timer tick the motion sensors show no movement.
 */
public class g extends SceneTask {
	private final SensorProbe probe;

	public g(SceneHandler handler, SensorProbe probe, EngineConfig config) {
		super(config != null ? config.context : null, handler, 6);
		this.probe = probe;
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (event.source != TriggerEvent.SOURCE_TIMER || probe == null) {
			return -1;
		}
		return probe.detectMotion() ? 0 : 1;
	}
}
