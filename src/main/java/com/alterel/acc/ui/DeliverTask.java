/*
 * Runnable that passes the two lists and the start time captured at construction to the owner
 * controller's forceBoost, on whatever thread it is posted to.
 */
package com.alterel.acc.ui;

import java.util.List;

class DeliverTask implements Runnable {
	final List itemsA;
	final List itemsB;
	final long timestamp;
	final StandbyScanCallback owner;

	DeliverTask(StandbyScanCallback standbyListener, List miniProcessList, List miniAppList,
			long mStartTime) {
		this.owner = standbyListener;
		this.itemsA = miniProcessList;
		this.itemsB = miniAppList;
		this.timestamp = mStartTime;
	}

	@Override
	public void run() {
		this.owner.controller.forceBoost(itemsA, itemsB, timestamp);
	}
}
