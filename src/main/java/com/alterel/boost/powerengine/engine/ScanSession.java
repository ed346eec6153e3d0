package com.alterel.boost.powerengine.engine;

import com.alterel.boost.powerengine.process.ProcessScanResult;

import java.util.HashMap;
import java.util.Map;

/**
 * One run of the process scan: its mode and the scan settings of each mode it covers.
 */
public class ScanSession {
	public int mode;
	public final Map<Integer, ProcessScanResult> scanResults = new HashMap<Integer, ProcessScanResult>();
}
