package com.alterel.model;

/**
 * A size split for display: the number ("1.5") and its unit ("MB").
 */
public class SizeInfo {
	public String value;
	public String number;
	public String unit;
}
