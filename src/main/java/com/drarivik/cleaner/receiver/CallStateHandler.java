/*
 * Copies each reported call state into TelephonyMonitor.callState under its stateLock. It does
 * this only while the monitor is listening, so reports arriving after stop are dropped.
 */
package com.drarivik.cleaner.receiver;

class CallStateHandler implements CallStateCallback {
	
	final TelephonyMonitor owner;
	
	CallStateHandler(final TelephonyMonitor owner) {
		
		this.owner = owner;
	}

	@Override
	public void onStateChanged(int state) {
		if ( (null != owner.stateLock)
				&& owner.listening) {
			synchronized (owner.stateLock) {
				owner.callState = state;
			}
		}
	}

}
