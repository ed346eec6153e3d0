package com.alterel.boost.sceneengine.mainengine.triggers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;

/**
 * Battery trigger: reports a battery broadcast only when the level or the plug changed, since
 * the system sends one for every small change of voltage or temperature.
 */
public class SceneBatteryTrigger extends SceneTrigger {
	private final Context context;
	private boolean registered;
	private int lastLevel = -1;
	private int lastPlugged = -1;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			if (level != lastLevel || plugged != lastPlugged) {
				lastLevel = level;
				lastPlugged = plugged;
				manager.report(new TriggerEvent(TriggerEvent.SOURCE_BROADCAST, 1, intent));
			}
		}
	};

	public SceneBatteryTrigger(Context context, TriggerManager manager, EngineConfig config) {
		super(manager);
		this.context = context;
		if (config != null) {
			manager.setConfig(config.triggers);
		}
	}

	@Override
	public void start() {
		if (context != null && !registered) {
			context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			registered = true;
		}
	}

	@Override
	public void stop() {
		if (registered) {
			registered = false;
			context.unregisterReceiver(receiver);
		}
	}
}
