package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import java.util.Calendar;

/**
 * Scene 15, night: from 23:00 to 6:00, checked on each timer tick and screen change.
 */
public class NightSceneTask extends SceneTask {
	static final int NIGHT_START_HOUR = 23;
	static final int NIGHT_END_HOUR = 6;

	public NightSceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 15);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (event.source != TriggerEvent.SOURCE_TIMER && !is(event, Intent.ACTION_SCREEN_ON) && !is(event, Intent.ACTION_SCREEN_OFF)) {
			return -1;
		}
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR ? 1 : 0;
	}
}
