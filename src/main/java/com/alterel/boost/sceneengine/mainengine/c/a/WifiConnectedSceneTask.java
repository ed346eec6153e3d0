package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Scene 10, wifi connected.
 */
public class WifiConnectedSceneTask extends SceneTask {
	public WifiConnectedSceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 10);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!isNetworkEvent(event)) {
			return -1;
		}
		NetworkInfo info = activeNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}
}
