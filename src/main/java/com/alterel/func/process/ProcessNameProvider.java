package com.alterel.func.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvatra.security.MoSecurityApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Remembers which processes the user cleaned, per clean mode (boost, or power saving), so the auto
 * clean can stop the same ones; a process the user keeps (whitelist) or ignores leaves the lists.
 * Also keeps the freeable memory the process screen last showed, and counts the CPU temperature
 * sensors. Everything is kept in the "process_names" preferences.
 */
public class ProcessNameProvider {
	private static final String KEY_BOOST = "names_boost";
	private static final String KEY_POWER = "names_power";
	private static final String KEY_WHITE = "names_white";
	private static final String KEY_FREEABLE = "freeable_size";

	private static ProcessNameProvider instance;

	private boolean stopped = false;
	private long cpuSensorCount = -1;

	public static synchronized ProcessNameProvider getInstance() {
		if (instance == null) {
			instance = new ProcessNameProvider();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return MoSecurityApplication.getInstance().getSharedPreferences("process_names", Context.MODE_PRIVATE);
	}

	private List<String> read(String key) {
		String value = prefs().getString(key, "");
		List<String> names = new ArrayList<String>();
		if (!TextUtils.isEmpty(value)) {
			names.addAll(Arrays.asList(value.split(",")));
		}
		return names;
	}

	private void write(String key, List<String> names) {
		prefs().edit().putString(key, TextUtils.join(",", names)).apply();
	}

	/**
	 * The processes last cleaned in power saving (true) or boost (false) mode, without those the
	 * user keeps.
	 */
	public synchronized List<String> getNames(boolean power) {
		List<String> names = read(power ? KEY_POWER : KEY_BOOST);
		names.removeAll(read(KEY_WHITE));
		return names;
	}

	/**
	 * Replaces the names of the mode with those just cleaned. A null list changes nothing.
	 */
	public synchronized void updateProcessNames(List<String> names, boolean power) {
		if (names == null) {
			return;
		}
		List<String> clean = new ArrayList<String>();
		for (String name : names) {
			if (!TextUtils.isEmpty(name) && !clean.contains(name)) {
				clean.add(name);
			}
		}
		write(power ? KEY_POWER : KEY_BOOST, clean);
	}

	/**
	 * Takes a process out of both modes' lists.
	 */
	public synchronized void remove(String name) {
		if (TextUtils.isEmpty(name)) {
			return;
		}
		for (String key : new String[] { KEY_BOOST, KEY_POWER }) {
			List<String> names = read(key);
			if (names.remove(name)) {
				write(key, names);
			}
		}
	}

	public synchronized void addToWhiteList(String name) {
		if (TextUtils.isEmpty(name)) {
			return;
		}
		List<String> white = read(KEY_WHITE);
		if (!white.contains(name)) {
			white.add(name);
			write(KEY_WHITE, white);
		}
		remove(name);
	}

	public synchronized void removeFromWhiteList(String name) {
		List<String> white = read(KEY_WHITE);
		if (white.remove(name)) {
			write(KEY_WHITE, white);
		}
	}

	/**
	 * The boost mode list as stored.
	 */
	public synchronized List<String> load() {
		return read(KEY_BOOST);
	}

	public synchronized void save(List<String> names) {
		updateProcessNames(names, false);
	}

	public void saveFreeable(long size) {
		prefs().edit().putLong(KEY_FREEABLE, size).apply();
	}

	/**
	 * Stopped by a scan stop that clears results; refresh starts it again.
	 */
	public synchronized boolean isEnabled() {
		return !stopped;
	}

	public synchronized void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public synchronized void refresh() {
		stopped = false;
		cpuSensorCount = -1;
	}

	/**
	 * Thermal zones whose type names a CPU, counted once.
	 */
	public synchronized long getCpuSensorCount() {
		if (cpuSensorCount < 0) {
			long count = 0;
			File[] zones = new File("/sys/class/thermal").listFiles();
			if (zones != null) {
				for (File zone : zones) {
					if (zone.getName().startsWith("thermal_zone")) {
						String type = readLine(new File(zone, "type"));
						if (type != null && type.toLowerCase().contains("cpu")) {
							count++;
						}
					}
				}
			}
			cpuSensorCount = count;
		}
		return cpuSensorCount;
	}

	private static String readLine(File file) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			return reader.readLine();
		} catch (Exception e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
