package com.alterel.sensor.temperature.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alterel.sensor.temperature.api.TemperatureMonitor;
import com.alterel.thermal.collect.api.TempCollectHost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the CPU temperature from the kernel's thermal zones (the highest zone that reads as a
 * plausible temperature), once a minute on the given looper. Values in millidegrees are scaled
 * to degrees. The last good reading is kept with the host as the CPU base temperature.
 */
public class CpuTemperatureMonitor implements TemperatureMonitor, Runnable {

	private static final String THERMAL_DIR = "/sys/class/thermal";
	private static final long PERIOD_MS = 60 * 1000;

	private Handler handler = null;
	private TempCollectHost host = null;
	private volatile float cpuTemp = -1f;

	@Override
	public void init(Context context, Looper looper, TempCollectHost host) {
		this.handler = new Handler(looper);
		this.host = host;
		if (host != null) {
			try {
				cpuTemp = Float.parseFloat(host.getCpuBaseDepsTemperature());
			} catch (Exception e) {
				cpuTemp = -1f;
			}
		}
	}

	@Override
	public void start() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, PERIOD_MS);
	}

	@Override
	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void refresh() {
		float temp = readCpuTemperature();
		if (temp > 0) {
			cpuTemp = temp;
			if (host != null) {
				host.setCpuBaseDepsTemperature(String.valueOf(temp));
			}
		}
	}

	@Override
	public float getTemperature(int type) {
		return type == TYPE_CPU_CELSIUS ? cpuTemp : -1f;
	}

	@Override
	public void run() {
		refresh();
		handler.postDelayed(this, PERIOD_MS);
	}

	private float readCpuTemperature() {
		File[] zones = new File(THERMAL_DIR).listFiles();
		float best = -1f;
		if (zones == null) {
			return best;
		}
		for (File zone : zones) {
			if (!zone.getName().startsWith("thermal_zone")) {
				continue;
			}
			float value = readValue(new File(zone, "temp"));
			if (value > 1000) {
				value /= 1000;
			}
			if (value > 0 && value < 150 && value > best) {
				best = value;
			}
		}
		return best;
	}

	private float readValue(File file) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = reader.readLine();
			return line == null ? -1f : Float.parseFloat(line.trim());
		} catch (IOException e) {
			return -1f;
		} catch (NumberFormatException e) {
			if (host != null) {
				host.reportException(e);
			}
			return -1f;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
