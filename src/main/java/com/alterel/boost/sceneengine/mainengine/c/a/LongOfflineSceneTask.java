package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.os.SystemClock;

/**
 * Scene 3, long offline: no network for longer than the configured time.
 */
public class LongOfflineSceneTask extends SceneTask {
	private final EngineConfig config;
	private long offlineSince;

	public LongOfflineSceneTask(Context context, EngineConfig config, SceneHandler handler, EngineConfig settings) {
		super(context, handler, 3);
		this.config = settings != null ? settings : config;
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!isNetworkEvent(event) && event.source != TriggerEvent.SOURCE_TIMER) {
			return -1;
		}
		if (activeNetwork() != null) {
			offlineSince = 0;
			return 0;
		}
		long now = SystemClock.elapsedRealtime();
		if (offlineSince == 0) {
			offlineSince = now;
		}
		return now - offlineSince >= config.workers.getScreenOffDelayMs() ? 1 : 0;
	}
}
