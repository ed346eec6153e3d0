package com.alterel.base;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands an object that can't be parcelled to a screen of this process: the object stays here and
 * the intent carries only a ticket for it, redeemed once by the screen that is started.
 */
public class IntentExtraHelper {
	private static final IntentExtraHelper INSTANCE = new IntentExtraHelper();

	private final Map<Long, Object> objects = new HashMap<Long, Object>();
	private final AtomicLong nextId = new AtomicLong(1);

	public static IntentExtraHelper getInstance() {
		return INSTANCE;
	}

	public void putExtra(String key, Object value, Intent intent) {
		long id = nextId.getAndIncrement();
		synchronized (objects) {
			objects.put(id, value);
		}
		intent.putExtra(key, id);
	}

	/** The object the intent's ticket stands for, or null when there is none or it was taken. */
	public Object getExtra(String key, Intent intent) {
		if (intent == null) {
			return null;
		}
		long id = intent.getLongExtra(key, 0);
		synchronized (objects) {
			return objects.remove(id);
		}
	}
}
