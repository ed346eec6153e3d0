package com.alterel.boost.powerengine.process;

import java.util.List;

/**
 * The app list of a finished local process scan.
 */
public class ProcessListResult {
	private final List<ProcessModel> processes;

	public ProcessListResult(List<ProcessModel> processes) {
		this.processes = processes;
	}

	public List<ProcessModel> getProcessList() {
		return processes;
	}
}
