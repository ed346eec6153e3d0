package com.alterel.sensor.temperature.api;

import android.content.Context;
import android.os.Looper;

import com.alterel.thermal.collect.api.TempCollectHost;

/**
 * Follows a temperature of the phone. init first, then start; refresh reads it now, and
 * getTemperature gives the last reading.
 */
public interface TemperatureMonitor {

	/** Kind of reading: the CPU temperature in degrees Celsius. */
	int TYPE_CPU_CELSIUS = 2;

	void init(Context context, Looper looper, TempCollectHost host);

	void start();

	void stop();

	void refresh();

	/** The last reading of the given kind, or -1 when there is none. */
	float getTemperature(int type);
}
