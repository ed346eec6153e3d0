package com.alterel.boost.sceneengine.mainengine.c.b;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;
import android.os.Looper;

import com.alterel.boost.sceneengine.mainengine.monitor.SensorProbe;
import com.alterel.boost.sceneengine.mainengine.monitor.UserSleepMonitor;

/**
 * Scene 7, user asleep: screen off starts the user sleep monitor, whose result is the scene (the
 * screen stayed off, the room darker than the configured light level and the phone still through
 * all its checks). Screen on ends it. A run that ended while the screen stays off (its first
 * check fails on the screen-on just before) starts again at the next timer tick.
 */
public class h extends SceneTask {
	private final UserSleepMonitor monitor;

	public h(Context context, SceneHandler handler, Looper looper, SensorProbe probe, EngineConfig config) {
		super(context, handler, 7, looper);
		this.monitor = new UserSleepMonitor(context, this, looper, probe, config.settings);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (is(event, Intent.ACTION_SCREEN_ON)) {
			return 0;
		}
		if (is(event, Intent.ACTION_SCREEN_OFF) || event.source == TriggerEvent.SOURCE_TIMER
				&& !monitor.isRunning() && !SceneLogger.isScreenOn(context)) {
			monitor.start();
		}
		return -1;
	}
}
