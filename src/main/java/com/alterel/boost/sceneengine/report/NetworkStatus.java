package com.alterel.boost.sceneengine.report;

class NetworkStatus {
    /**
     * Stays 3 when the matching checker finds no change; the time fields then stay 0.
     */
    public byte mobileDataState = 3;
    public byte wifiState = 3;
	public int mobileDataTime;
	public int wifiTime;
	public byte networkType;
    // if any state has changed, report
    public boolean changed;
}
