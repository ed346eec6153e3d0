package com.alterel.bitmapcache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of BitmapCacheManager: hands each message back to the manager and then
 * drops its queue entry.
 */
class BitmapCacheHandler extends Handler {
	final BitmapCacheManager owner;

	BitmapCacheHandler(BitmapCacheManager owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int key = msg.what;
		owner.handleMessage(msg);
		owner.pending.remove(key);
	}
}
