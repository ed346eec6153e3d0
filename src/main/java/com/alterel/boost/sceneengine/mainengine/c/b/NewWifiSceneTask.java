package com.alterel.boost.sceneengine.mainengine.c.b;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider;

/**
 * Scene 20, new wifi: connected to a wifi network that is not one of the home networks the provider knows.
 */
public class NewWifiSceneTask extends SceneTask {
	private final SceneDataProvider provider;

	public NewWifiSceneTask(Context context, EngineConfig config, SceneHandler handler, SceneDataProvider provider) {
		super(context, handler, 20);
		this.provider = provider;
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!isNetworkEvent(event)) {
			return -1;
		}
		String ssid = wifiSsid();
		if (ssid == null) {
			return 0;
		}
		String record = provider != null ? provider.getSceneRecord() : null;
		return record != null && ("_" + record).contains("_" + ssid + "_") ? 0 : 1;
	}
}
