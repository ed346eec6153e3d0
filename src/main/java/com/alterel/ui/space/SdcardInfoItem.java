/*
 * Holds one scan result row. Its label and sort position are looked up once from the key at
 * construction, and the error flag marks a value for red display.
 */
package com.alterel.ui.space;

class SdcardInfoItem {
	final SdcardInfoActivity activity;

	public SdcardInfoItem(SdcardInfoActivity activity, String key, String value,
			boolean isError) {
		this.activity = activity;

		this.path = key;
		this.label = activity.getEmmcLabel(this.path);
		// Both lookups must run after path is set, because they read it.
		this.order = activity.getEmmcOrder(this.path);
		
		this.value = value;
		this.highlighted = isError;
	}

	private String path;
	String label;
	String value;
	boolean highlighted;
	
	int order;
}
