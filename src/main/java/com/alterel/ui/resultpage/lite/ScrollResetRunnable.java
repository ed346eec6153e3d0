/*
 * Clears the list's swiping flag after a scroll-to-header has run, so later scroll requests are
 * accepted.
 */
package com.alterel.ui.resultpage.lite;

class ScrollResetRunnable implements Runnable {

	final ScrollToItemRunnable scrollTask;
	
	ScrollResetRunnable(ScrollToItemRunnable scrollTask) {
		this.scrollTask = scrollTask;
	}

	@Override
	public void run() {
		scrollTask.list.swiping = false;
	}
	
}
