package com.alterel.ui.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixvatra.security.MoSecurityApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the callbacks of guides in progress, by package. When the screen that started a guide
 * comes back to the front, the guide is over: its callbacks are told and dropped.
 */
public class GuideCallbackManager implements Application.ActivityLifecycleCallbacks {
	private static GuideCallbackManager instance = null;

	private final Map<String, Entry> entries = new HashMap<String, Entry>();

	public static synchronized GuideCallbackManager getInstance() {
		if (instance == null) {
			instance = new GuideCallbackManager();
			MoSecurityApplication.getInstance().registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	/** A later guide for the same package replaces the earlier one. */
	public synchronized void register(String pkg, Class<?> activity, GuideCallback cb) {
		if (pkg != null && cb != null) {
			entries.put(pkg, new Entry(activity, cb));
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Map<String, Entry> done = new HashMap<String, Entry>();
		synchronized (this) {
			for (Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry<String, Entry> e = it.next();
				if (e.getValue().activity == null || e.getValue().activity.isInstance(activity)) {
					done.put(e.getKey(), e.getValue());
					it.remove();
				}
			}
		}
		for (Entry e : done.values()) {
			e.callback.onGuideFinished();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	private static class Entry {
		final Class<?> activity;
		final GuideCallback callback;

		Entry(Class<?> activity, GuideCallback callback) {
			this.activity = activity;
			this.callback = callback;
		}
	}
}
