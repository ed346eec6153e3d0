package com.alterel.ui.process;

import com.alterel.func.process.ProcessModel;

import java.util.Comparator;

/**
 * Orders the process lists heaviest first: CPU list items by how far they exceed their baseline,
 * running processes by memory.
 */
class ProcessComparator implements Comparator<Object> {
	final CpuNormalListAdapter adapter;

	ProcessComparator() {
		this(null);
	}

	ProcessComparator(CpuNormalListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object a, Object b) {
		if (a instanceof CpuProcessItem && b instanceof CpuProcessItem) {
			return Integer.compare(((CpuProcessItem) b).percent, ((CpuProcessItem) a).percent);
		}
		if (a instanceof ProcessModel && b instanceof ProcessModel) {
			return Long.compare(((ProcessModel) b).getMemSize(), ((ProcessModel) a).getMemSize());
		}
		return 0;
	}
}
