/*
 * Shows a list of text strings one after another in a TextView. addText queues a text and starts a
 * RotateThread. That thread advances currentIndex and posts each item through a TextHandler, which
 * sets the view's text. The items list is both the lock and the wait object shared with the
 * thread. stop and restart end the thread with a flag plus notifyAll, and restart also joins it
 * and posts the given text at once.
 */
package com.alterel.util;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;

public class MessageRotator {
	TextView textView = null;

	private CharSequence lastText = null;
	ArrayList<String> items = null;
	private int nextIndex = 0;
	int currentIndex = 0;

	private RotateThread worker = null;

	private TextHandler handler = null;

	public MessageRotator(TextView textView) {
		this.textView = textView;
		items = new ArrayList<String>();
		handler = new TextHandler(this);
	}

	private void ensureWorker() {
		if (worker == null) {
			worker = new RotateThread(this);
		}
	}

	public void addText(String text) {
		// A text equal to the last one added is dropped, so repeated calls do not fill the list.
		if (null != lastText && lastText.equals(text)) {
			return;
		}
		int index = 0;
		synchronized (items) {
			lastText = text;
			// The list is capped at 512 items. Once full, new text overwrites slots in round-robin
			// order through nextIndex; for example, the 513th text replaces slot 0 and the 514th
			// replaces slot 1.
			if (items.size() >= 512) {
				if (nextIndex >= items.size()) {
					nextIndex = 0;
				}
				index = nextIndex;
				items.set(index, text);
				nextIndex++;
			} else {
				items.add(text);
				index = items.size() - 1;
			}
			// Moves the new text into the slot just after currentIndex, so it is the next one
			// shown.
			swapNext(index);
			ensureWorker();
		}
		try {
			// The thread is started only while in state NEW; later calls find it already running
			// or finished.
			if (Thread.State.NEW == worker.getState()) {
				worker.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void swapNext(int index) {
		if (index < 0 || index >= items.size()) {
			return;
		}
		int pos = currentIndex + 1;
		if (pos >= items.size()) {
			pos = 0;
		}
		if (index == pos) {
			return;
		}
		String item = items.get(pos);
		items.set(pos, items.get(index));
		items.set(index, item);
	}

	public void stop() {
		if (worker != null) {
			worker.requestStop();
			synchronized (items) {
				items.notifyAll();
			}
		}
	}

	public void restart(CharSequence showText) {
		boolean started = true;
		ensureWorker();
		try {
			if (Thread.State.NEW == worker.getState()) {
				started = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (true == started) {
			worker.requestStop();
			synchronized (items) {
				items.notifyAll();
			}
			try {
				worker.join();
			} catch (InterruptedException e) {
			}
			// Dropping the joined thread lets the next addText or restart create a fresh one.
			worker = null;
		}

		postText(showText);
	}

	final int advanceIndex() {
		synchronized (items) {
			// Wraps to 0 past the end; with an empty list it stays at 0.
			currentIndex++;
			if (currentIndex >= items.size()) {
				currentIndex = 0;
			}
		}
		return currentIndex;
	}

	final void postText(CharSequence showText) {
		if (showText != null) {
			Message msg = Message.obtain();
			msg.what = 0;
			Bundle data = new Bundle();
			data.putCharSequence("info", showText);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

}
