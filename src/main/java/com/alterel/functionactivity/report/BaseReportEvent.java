package com.alterel.functionactivity.report;

import android.os.Build;
import android.text.TextUtils;

import com.alterel.kinfoc.InfocReporter3;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report event: a table name and its fields, kept in the order first set. report() joins the
 * fields as "key=value&key=value" and hands the line to InfocReporter3, then restores the
 * defaults that reset() writes.
 */
public class BaseReportEvent {

	/**
	 * Fields added to every event ("key=value&..."), set once per service start.
	 */
	public static String reportValue = "";

	private final String tableName;
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public BaseReportEvent(String tableName) {
		this.tableName = tableName;
		reset();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public void set(String key, byte value) {
		values.put(key, String.valueOf(value));
	}

	public void set(String key, int value) {
		values.put(key, String.valueOf(value));
	}

	public void set(String key, long value) {
		values.put(key, String.valueOf(value));
	}

	/**
	 * true is written as 1 and false as 0.
	 */
	public void set(String key, boolean value) {
		values.put(key, value ? "1" : "0");
	}

	/**
	 * null is written as an empty value.
	 */
	public void set(String key, String value) {
		values.put(key, value == null ? "" : value);
	}

	protected void putInt(String key, int value) {
		set(key, value);
	}

	protected void putString(String key, String value) {
		set(key, value);
	}

	/**
	 * Drops every field; subclasses then write their defaults.
	 */
	public void reset() {
		values.clear();
	}

	/**
	 * Called just before the fields are joined.
	 */
	protected void onPrepare() {
	}

	/**
	 * Called after the event was handed on, before the defaults are restored.
	 */
	protected void cleanup() {
	}

	/**
	 * The fields as one report line, with reportValue appended when set.
	 */
	private String toReportData() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		if (!TextUtils.isEmpty(reportValue)) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(reportValue);
		}
		return sb.toString();
	}

	public void report() {
		onPrepare();
		InfocReporter3.getInstance().reportData(tableName, toReportData());
		cleanup();
		reset();
	}

	public void send() {
		report();
	}
}
