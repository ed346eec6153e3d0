package com.alterel.ui.app;

import android.content.Context;
import android.os.Handler;

/**
 * Runs onRefresh on the main thread of a context: at once, or 200 ms later so that refreshes
 * asked for in quick succession run only once.
 */
public abstract class ContextCallbackTask implements Runnable {
	private static final long DELAY = 200L;
	private final Handler handler;

	protected ContextCallbackTask(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void schedule(boolean immediate) {
		handler.removeCallbacks(this);
		if (immediate) {
			handler.post(this);
		} else {
			handler.postDelayed(this, DELAY);
		}
	}

	@Override
	public void run() {
		onRefresh();
	}

	protected abstract void onRefresh();
}
