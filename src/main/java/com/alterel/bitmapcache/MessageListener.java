package com.alterel.bitmapcache;

import android.os.Message;

/**
 * Called with a message sent through BitmapCacheManager.sendMessage, its what restored.
 */
public interface MessageListener {
	void onMessage(Message msg);
}
