/*
 * Callback for reporting a scan query's outcome and any exception it raised.
 */
package com.alterel.boost.powerengine.scanning;

public interface ScanReporter {
	
	void reportScanResult(int errcode, int count, long querytime, int retry, int qtype);
	void reportError(Exception e);
}
