/*
 * Result of TelephonyMonitor.detectPhones: whether per-slot telephony services are used, and which
 * service names to listen on.
 */
package com.drarivik.cleaner.receiver;

import java.util.ArrayList;
import java.util.List;

class PhoneDetectResult {
	
	final TelephonyMonitor owner;
	
	public boolean hasSim;
	public List<String> phoneNames;
	
	PhoneDetectResult(final TelephonyMonitor owner) {
		
		this.owner = owner;
		
		hasSim = false;
		phoneNames = new ArrayList<String>();
	}

}
