/*
 * Scan item bound to CleanOptions whose id is the options' mode; execute is empty, so the listener
 * it gets is never called.
 */
package com.alterel.boost.boostengine.process;

import android.content.Context;

import com.alterel.boost.boostengine.scan.ItemListener;
import com.alterel.boost.boostengine.scan.ScanItem;

public class CleanEngine extends ScanItem<CleanOptions> {

	public CleanEngine(Context context, CleanOptions options) {
		super(context, options);
	}

	@Override
	public int getId() {
		return info.mode;
	}

	@Override
	public void execute(ItemListener callback) {
	}
}
