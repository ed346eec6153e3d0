/*
 * Hides the owning ToastWindow when run, giving it its auto-hide.
 */
package com.alterel.acc.ui;

class ToastWindowHideTask implements Runnable {

	/**
	 * @param owner
	 */
	ToastWindowHideTask(ToastWindow owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hide();
	}

	final ToastWindow owner;
}
