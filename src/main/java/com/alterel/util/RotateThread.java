/*
 * Runs the rotation loop for a MessageRotator while holding its items lock. It shows the current
 * item first. Then, every 100 ms or sooner when notified, it advances and posts the next item
 * until requestStop is called. At the end it clears the list.
 */
package com.alterel.util;

import android.os.SystemClock;

/**
 * Shows the queued text messages of its owner in rotation until stopped.
 */
class RotateThread extends Thread {

	final MessageRotator owner;
	private boolean stopped = false;

	/**
	 * @param owner Parent. The class who own this thread.
	 */
	RotateThread(MessageRotator owner) {
		super();
		this.owner = owner;
	}

	@Override
	public synchronized void run() {
		if (owner.textView == null) {
			return;
		}
		// Rotate
		long wait_start = 0;
		synchronized (owner.items) {
			showItem(owner.advanceIndex());
			while (!stopped) {
				try {
					wait_start = SystemClock.uptimeMillis();
					owner.items.wait(100);
				} catch (InterruptedException e) {
				}

				// With fewer than five items, rotation halts on the last item instead of wrapping;
				// for example, with 3 items it stays on index 2 until more text arrives.
				if (owner.items.size() < 5 && owner.currentIndex == owner.items.size() - 1){
					continue;
				}
				
				wait_start = SystemClock.uptimeMillis()-wait_start;
				
				int currIndex = owner.advanceIndex();

				// The stop flag is checked again after the wait, so a stop requested during the
				// wait posts no further text.
				if (!stopped) {
					showItem(currIndex);
				}
				
			}
			// Clearing here, still under the lock, empties the owner's list once rotation ends.
			owner.items.clear();
		}
	}

	public void requestStop() {
		stopped = true;
	}

	private void showItem(int index) {
		if (index < 0 || index >= owner.items.size()) {
			return;
		}

		final String text = owner.items.get(index);
		owner.postText(text);
	}
}
