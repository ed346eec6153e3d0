/*
 * Settings for a clean run with constructor defaults: mode 1, all four scan categories on, killing
 * apps and notifying on, and deep scan, silent mode, force stop and restart on fail all off.
 */
package com.alterel.boost.boostengine.process;

import com.alterel.boost.boostengine.scan.ItemListener;
import com.alterel.boost.boostengine.scan.ScanConfig;
import com.alterel.boost.powerengine.scanning.ProcessModelMapper;

import java.util.ArrayList;

public class CleanOptions extends ScanConfig {

	public int mode;
	public int sortOrder;
	public int minAge;
	public boolean deepScan;
	public boolean scanCache;
	public boolean scanLogs;
	public boolean scanTemp;
	public boolean scanApk;
	public ArrayList<String> whitelist;
	public boolean silentMode;
	public boolean notify;
	public boolean killApps;
	public boolean forceStop;
	public boolean restartOnFail;
	public int defaultPowerLevel;
	/**
	 * Null until a caller assigns a listener.
	 */
	public ItemListener callback;

	public CleanOptions() {
		super();
		this.mode = 1;
		this.sortOrder = 1;
		this.minAge = 0;
		this.deepScan = false;
		this.scanCache = true;
		this.scanLogs = true;
		this.scanTemp = true;
		this.scanApk = true;
		this.whitelist = new ArrayList<String>();
		this.silentMode = false;
		this.notify = true;
		this.killApps = true;
		this.forceStop = false;
		this.restartOnFail = false;
		// Read once at construction from ProcessModelMapper's retry count for a true argument.
		this.defaultPowerLevel = ProcessModelMapper.getRetryCount(true);
		this.callback = null;
	}
}
