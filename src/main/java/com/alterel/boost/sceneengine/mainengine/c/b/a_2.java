package com.alterel.boost.sceneengine.mainengine.c.b;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.os.Looper;

import com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider;
import com.alterel.boost.sceneengine.mainengine.monitor.SensorProbe;

/**
 * Scene 4, indoor: on a wifi network where the phone was charged before (the provider learns these as home networks), or, without one, in light dimmer than daylight.
 */
public class a_2 extends SceneTask {
	static final float DAYLIGHT_LUX = 1000f;

	private final EngineConfig config;
	private final SceneDataProvider provider;
	private final SensorProbe probe;

	public a_2(Context context, EngineConfig config, SceneDataProvider provider, SensorProbe probe, SceneHandler handler, Looper looper) {
		super(context, handler, 4, looper);
		this.config = config;
		this.provider = provider;
		this.probe = probe;
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (config.workers.getBatteryLevelThreshold() <= 0
				|| (!isNetworkEvent(event) && !is(event, Intent.ACTION_POWER_CONNECTED) && event.source != TriggerEvent.SOURCE_TIMER)) {
			return -1;
		}
		String ssid = wifiSsid();
		if (ssid != null && provider != null) {
			if (isPlugged(batteryIntent(event))) {
				provider.addSceneRecord(ssid);
			}
			String record = provider.getSceneRecord();
			if (record != null && record.contains(ssid + "_")) {
				return 1;
			}
		}
		float lux = probe != null ? probe.getLightLevel() : 0;
		if (lux <= 0) {
			return -1;
		}
		return lux < DAYLIGHT_LUX ? 1 : 0;
	}
}
