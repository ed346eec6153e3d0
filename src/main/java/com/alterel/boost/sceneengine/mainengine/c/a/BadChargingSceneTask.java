package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import com.alterel.boost.sceneengine.mainengine.monitor.ChargingDetectMonitor;

/**
 * Scene 5, bad charging: a charger plugged in starts the charging monitor, whose result at its
 * alarm is the scene (the battery gained no more than the configured percent while most current
 * samples showed it draining). Unplugging ends it.
 */
public class BadChargingSceneTask extends SceneTask {
	private final EngineConfig config;
	private final ChargingDetectMonitor monitor;

	public BadChargingSceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 5);
		this.config = config;
		this.monitor = new ChargingDetectMonitor(this, handler.getLooper(), config.settings, context);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (config.workers.getChargeThreshold() <= 0) {
			return -1;
		}
		if (is(event, Intent.ACTION_POWER_CONNECTED)) {
			monitor.start();
		}
		return is(event, Intent.ACTION_POWER_DISCONNECTED) ? 0 : -1;
	}
}
