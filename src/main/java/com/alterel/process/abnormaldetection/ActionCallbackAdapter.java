/*
 * Passes the end of the app-details guide back to the ResultCallback as onItemDone for the item it
 * was created with.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.ui.app.GuideCallback;

final class ActionCallbackAdapter implements GuideCallback {
	final ResultCallback callback;
	final FreqStartItem item;
	
	ActionCallbackAdapter(ResultCallback callback, FreqStartItem item) {
		this.callback = callback;
		this.item = item;
	}
	
	@Override
	public void onGuideFinished() {
		callback.onItemDone(item);
	}
}
