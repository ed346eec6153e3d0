/*
 * Plain request for a process clean: mode defaults to 1, flags to 0 and forced kill to false,
 * while processes stays null until assigned.
 */
package com.alterel.boost.boostengine.process;

import com.alterel.func.process.ProcessModel;

import java.util.List;

public class CleanRequest {

	public int mode;
	public List<ProcessModel> processes;
	public int flags;
	public boolean forceKill;

	public CleanRequest() {
		super();
		this.mode = 1;
		this.flags = 0;
		this.forceKill = false;
	}
}
