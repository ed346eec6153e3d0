/*
 * Holds a name list and a CPU process item list, along with the adapter given at construction.
 */
package com.alterel.ui.process;

import java.util.ArrayList;
import java.util.List;

class CpuNewNormalData {
	ArrayList<String> names;
	List<CpuProcessItem> items;
	final CpuNewNormalAdapter adapter;

	CpuNewNormalData(CpuNewNormalAdapter adapter) {
		this.adapter = adapter;
	}
}
