package com.alterel.thermal.collect.api;

/**
 * What a temperature collector asks of its host app: the stored CPU base temperature, the
 * device brand code, and where to report failures.
 */
public interface TempCollectHost {
	String getCpuBaseDepsTemperature();

	void setCpuBaseDepsTemperature(String temp);

	int getDeviceBrandCode();

	void reportException(Throwable cause);
}
