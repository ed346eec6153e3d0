/*
 * PhoneStateListener bound to one telephony service name. TelephonyMonitor uses that name in stop
 * to fetch the same service when unregistering. Every call-state change goes to the callback, if
 * one was given, before the base implementation runs.
 */
package com.drarivik.cleaner.receiver;

import android.telephony.PhoneStateListener;

public class SubscriptionStateListener extends PhoneStateListener {
	
	private String subscriptionName;
	private CallStateCallback callback = null;
	
	public SubscriptionStateListener(String name, CallStateCallback _callback) {
		super();
		subscriptionName = name;
		callback = _callback;
	}
	
	public String getSubscriptionName() {
		return subscriptionName;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// The switch has only a default branch, so every state value is forwarded.
		switch(state) {
		default:
			if (null != callback) {
				callback.onStateChanged(state);
			}
			break;
		}
		
		super.onCallStateChanged(state, incomingNumber);
	}

}
