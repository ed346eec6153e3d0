/*
 * Carries one model event so onModelEvent can post it with runOnUiThread, and run then hands it to
 * onEvent on the UI thread.
 */
package com.alterel.processcleaner;

class ActivityEventRunnable implements Runnable{

	final EventBasedFragmentActivity activity;

	final client.core.model.ClientScanItem event;

	ActivityEventRunnable(EventBasedFragmentActivity activity,
			client.core.model.ClientScanItem event) {
		super();
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run() {
		activity.onEvent(event);

	}

}
