package com.alterel.boost.sceneengine.mainengine.triggers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;

/**
 * Turns the system broadcasts that change a scene (screen, unlock, power, network, headset,
 * airplane mode, bluetooth, power saving) into trigger events.
 */
public class SceneBroadcastTrigger extends SceneTrigger {
	private final Context context;
	private boolean registered;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				manager.report(new TriggerEvent(TriggerEvent.SOURCE_BROADCAST, 1, intent));
			}
		}
	};

	public SceneBroadcastTrigger(Context context, TriggerManager manager, EngineConfig config) {
		super(manager);
		this.context = context;
		if (config != null) {
			manager.setConfig(config.triggers);
		}
	}

	@Override
	public void start() {
		if (context == null || registered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
		context.registerReceiver(receiver, filter);
		registered = true;
	}

	@Override
	public void stop() {
		if (registered) {
			registered = false;
			context.unregisterReceiver(receiver);
		}
	}
}
