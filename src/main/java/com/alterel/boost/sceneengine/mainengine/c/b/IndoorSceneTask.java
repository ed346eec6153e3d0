package com.alterel.boost.sceneengine.mainengine.c.b;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;
import android.os.Looper;

import com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider;
import com.alterel.boost.sceneengine.mainengine.monitor.IndoorACMonitor;
import com.alterel.boost.sceneengine.mainengine.monitor.Monitor;
import com.alterel.boost.sceneengine.mainengine.monitor.ScreenMotionMonitor;
import com.alterel.boost.sceneengine.mainengine.monitor.SensorProbe;

/**
 * Scene 4, indoor: on a wifi network where the phone was charged before (the provider learns these
 * as home networks), not on another wifi network, or when an indoor monitor, started at screen off
 * (the AC one on a wall charger), finds the phone still through all its checks.
 */
public class IndoorSceneTask extends SceneTask {
	private final EngineConfig config;
	private final SceneDataProvider provider;
	private final Monitor acMonitor;
	private final Monitor screenMonitor;

	public IndoorSceneTask(Context context, EngineConfig config, SceneDataProvider provider, SensorProbe probe, SceneHandler handler, Looper looper) {
		super(context, handler, 4, looper);
		this.config = config;
		this.provider = provider;
		this.acMonitor = new IndoorACMonitor(this, looper, context, probe, config.settings);
		this.screenMonitor = new ScreenMotionMonitor(this, looper, context, probe, config.settings);
	}

	/** The indoor monitors report only a run with no motion, and pass false for it. */
	@Override
	public void onMonitorResult(boolean detected) {
		publish(detected ? 0 : 1, -1, null);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (config.workers.getBatteryLevelThreshold() <= 0) {
			return -1;
		}
		if (is(event, Intent.ACTION_SCREEN_OFF)) {
			(SceneLogger.isAcConditionMet(context) ? acMonitor : screenMonitor).start();
			return -1;
		}
		if (!isNetworkEvent(event) && !is(event, Intent.ACTION_POWER_CONNECTED)) {
			return -1;
		}
		String ssid = wifiSsid();
		if (ssid == null || provider == null) {
			return -1;
		}
		if (isPlugged(batteryIntent(event))) {
			provider.addSceneRecord(ssid);
		}
		String record = provider.getSceneRecord();
		return record != null && ("_" + record).contains("_" + ssid + "_") ? 1 : 0;
	}
}
