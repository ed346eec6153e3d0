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
 * Scene 8, mobile data: the active network is the phone radio.
 */
public class MobileDataSceneTask extends SceneTask {
	public MobileDataSceneTask(Context context, EngineConfig config, SceneHandler handler) {
		super(context, handler, 8);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!isNetworkEvent(event)) {
			return -1;
		}
		NetworkInfo info = activeNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
	}
}
