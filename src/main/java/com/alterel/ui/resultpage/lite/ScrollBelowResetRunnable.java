/*
 * Clears the list's swiping flag once a below-header scroll has had time to run, allowing the next
 * scroll.
 */
package com.alterel.ui.resultpage.lite;

class ScrollBelowResetRunnable implements Runnable {

	final ScrollBelowItemRunnable scrollTask;
	
	ScrollBelowResetRunnable(ScrollBelowItemRunnable scrollTask) {
		this.scrollTask = scrollTask;
	}

	@Override
	public void run() {
		scrollTask.list.swiping = false;
	}
	
}
