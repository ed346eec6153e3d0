package com.alterel.process.abnormaldetection;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of high-CPU ProcessCandidate items, with type CPU, backed by a list.
 */
final class CpuGroup extends AbnormalBaseGroup {
	protected final List<ProcessCandidate> items = new ArrayList<ProcessCandidate>(10);

	public ProcessCandidate getAppAt(int i) {
		// Out-of-range positions return null instead of throwing, and getItem inherits this.
		return (i >= 0 && i < count()) ? items.get(i) : null;
	}

	@Override
	public Object getItem(int pos) {
		return getAppAt(pos);
	}

	@Override
	public int count() {
		return items.size();
	}

	@Override
	public boolean remove(Object item) {
		// Removal uses equals() and takes out only the first match.
		return items.remove(item);
	}

	public CpuGroup() {
		super(AbnormalBaseGroup$Type.CPU);
	}
}
