package com.alterel.func.process;

/**
 * The title and summary shown for a CPU-heavy app, taken from the cloud's text about it.
 */
public class ProcessDetail {
	public final ExpensiveApp process;
	public String title;
	public String summary;

	public ProcessDetail(ExpensiveApp process) {
		this.process = process;
	}
}
