package com.alterel.bitmapcache;

import android.os.Message;

/**
 * A message waiting in BitmapCacheManager's queue: its original what and the listener to call.
 */
class PendingMessage {
	final BitmapCacheManager owner;
	final int what;
	final Message msg;
	final MessageListener listener;

	PendingMessage(BitmapCacheManager owner, int what, Message msg, MessageListener listener) {
		this.owner = owner;
		this.what = what;
		this.msg = msg;
		this.listener = listener;
	}
}
