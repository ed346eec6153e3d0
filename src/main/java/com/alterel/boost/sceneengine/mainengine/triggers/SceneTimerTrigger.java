package com.alterel.boost.sceneengine.mainengine.triggers;

import android.os.Handler;
import android.os.HandlerThread;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;

/**
 * Timer trigger: a tick every five minutes on its own thread, so that scenes which depend on
 * time (night, long offline, sleepless CPU) are checked again without a broadcast.
 */
public class SceneTimerTrigger extends SceneTrigger {
	static final long PERIOD_MS = 5 * 60 * 1000L;

	private final int priority;
	private HandlerThread thread;
	private Handler handler;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			manager.report(new TriggerEvent(TriggerEvent.SOURCE_TIMER, 1, null));
			if (handler != null) {
				handler.postDelayed(this, PERIOD_MS);
			}
		}
	};

	public SceneTimerTrigger(TriggerManager manager, EngineConfig config) {
		super(manager);
		this.priority = config != null && config.triggers != null ? config.triggers.getTriggerPriority() : 0;
		if (config != null) {
			manager.setConfig(config.triggers);
		}
	}

	@Override
	public synchronized void start() {
		if (thread == null) {
			thread = new HandlerThread("SceneTimer", priority);
			thread.start();
			handler = new Handler(thread.getLooper());
			handler.postDelayed(tick, PERIOD_MS);
		}
	}

	@Override
	public synchronized void stop() {
		if (thread != null) {
			handler.removeCallbacks(tick);
			handler = null;
			thread.quit();
			thread = null;
		}
	}
}
