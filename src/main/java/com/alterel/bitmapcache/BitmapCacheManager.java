/*
 * Lazily created singleton that stamps each outgoing Handler message's what with a sequence key.
 * It keeps the original what and the listener in pending under that key, and on delivery restores
 * the what before calling the listener. start initialises Cache with the application context and
 * launches a CacheCleanTask thread unless one is still alive.
 */
package com.alterel.bitmapcache;

import android.os.Handler;
import android.os.Message;

import com.ixvatra.security.MoSecurityApplication;

import java.util.concurrent.ConcurrentHashMap;

public class BitmapCacheManager {

	private static BitmapCacheManager instance = null;
	private short sequence = 0;
	ConcurrentHashMap<Integer, PendingMessage> pending = new ConcurrentHashMap<Integer, PendingMessage>();

	private Thread worker = null;
	private Handler handler = new BitmapCacheHandler(this);

	private BitmapCacheManager() {
	}

	public static BitmapCacheManager getInstance() {
		if (instance == null) {
			synchronized (BitmapCacheManager.class) {
				if (instance == null) {
					instance = new BitmapCacheManager();
				}
			}
		}
		return instance;
	}

	public void start() {
		Cache.init(MoSecurityApplication.getInstance().getApplicationContext());
		// Start cache-clean thread
		if (worker == null || !worker.isAlive()) {
			worker = new Thread(new CacheCleanTask(this));
			worker.start();
		}
	}

	public void sendMessage(Message msg, MessageListener listener) {
		enqueue(msg, false, 0, listener);
	}
	
	private synchronized void enqueue(Message msg, boolean isTimeout, 
			long timeout, MessageListener listener) {

		// low 16 bits: sequence number, high 8 bits: message type
		int seq = sequence & 0xFFFF;
		// With isTimeout, the low byte of the caller's what becomes the top byte. For example,
		// what 1 with sequence 5 gives key 0x01000005, which handleMessage routes to case 1.
		if (isTimeout) {
			seq |= ((msg.what << 24) & 0xFF000000);
		}

		// sequence is a short, so 32767 plus one gives -32768; it is reset here to 0, which keeps
		// keys within 0 to 32767.
		sequence++;
		if (sequence < 0) {
			sequence = 0;
		}

		int oldWhat = msg.what;
		msg.what = seq;
		PendingMessage item = new PendingMessage(this, oldWhat, msg, listener);

		pending.put(seq, item);
		handler.sendMessageDelayed(msg, timeout);
	}

	public void handleMessage(Message msg) {
		
		// The top byte selects the route: 0 for keys made by sendMessage, 1 for a Runnable carried
		// in obj.
		int type = (msg.what >> 24) & 0xFF;
		switch (type) {
		case 0:
			
			PendingMessage item = pending.get(msg.what);
			if (item != null) {
				msg.what = item.what;
				if (item.listener != null) {
					item.listener.onMessage(msg);
				}
			}
			break;
			
		case 1:
			Runnable task = (Runnable) msg.obj;
			task.run();
			break;
			
		default:
			break;
		}
	}
}
