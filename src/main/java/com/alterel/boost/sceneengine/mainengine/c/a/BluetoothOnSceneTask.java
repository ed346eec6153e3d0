package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.bluetooth.BluetoothAdapter;

/**
 * Scene 17, bluetooth on.
 */
public class BluetoothOnSceneTask extends SceneTask {
	public BluetoothOnSceneTask(Context context, EngineConfig config, SceneHandler handler) {
		super(context, handler, 17);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!is(event, BluetoothAdapter.ACTION_STATE_CHANGED)) {
			return -1;
		}
		int state = event.intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (state == BluetoothAdapter.STATE_ON) {
			return 1;
		}
		return state == BluetoothAdapter.STATE_OFF ? 0 : -1;
	}
}
