package com.alterel.cloudconfig;

import android.text.TextUtils;

import com.alterel.func.process.ProcessModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Applies the cloud's list of apps that should be kept running ("process_settings" /
 * "keep_packages", comma separated) to a scanned process list: those apps are unchecked.
 */
public class CloudProcessFilter {

	/** True when some process of the list was unchecked. */
	public boolean filter(List<ProcessModel> processes) {
		String value = CloudConfig.getStringValue("process_settings", "keep_packages", "");
		if (processes == null || TextUtils.isEmpty(value)) {
			return false;
		}
		Set<String> keep = new HashSet<String>(Arrays.asList(value.split(",")));
		boolean changed = false;
		for (ProcessModel process : processes) {
			if (process != null && process.isChecked() && keep.contains(process.getPackageName())) {
				process.setChecked(false);
				changed = true;
			}
		}
		return changed;
	}
}
