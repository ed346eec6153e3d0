package com.alterel.model;

import com.alterel.func.process.ProcessModel;

/**
 * Told about a process that a list passes over (left unchecked or taken out), with the reason set
 * on the model.
 */
public interface ProcessCallback {
	void onProcess(ProcessModel process);
}
