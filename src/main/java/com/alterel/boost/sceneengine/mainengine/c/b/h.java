package com.alterel.boost.sceneengine.mainengine.c.b;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.os.Looper;
import android.os.PowerManager;

import com.alterel.boost.sceneengine.mainengine.monitor.SensorProbe;

/**
 * Scene 7, user asleep: the screen is off, the room is darker than the configured light level and the phone lies still. Screen on ends it.
 */
public class h extends SceneTask {
	private final SensorProbe probe;
	private final EngineConfig config;

	public h(Context context, SceneHandler handler, Looper looper, SensorProbe probe, EngineConfig config) {
		super(context, handler, 7, looper);
		this.probe = probe;
		this.config = config;
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (is(event, Intent.ACTION_SCREEN_ON)) {
			return 0;
		}
		if (event.source != TriggerEvent.SOURCE_TIMER && !is(event, Intent.ACTION_SCREEN_OFF)) {
			return -1;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (pm == null || pm.isInteractive() || probe == null) {
			return -1;
		}
		if (probe.getLightLevel() >= config.settings.getSampleRate()) {
			return 0;
		}
		return probe.detectMotion() ? 0 : 1;
	}
}
