package com.alterel.process.abnormaldetection;

import com.alterel.func.process.ProcessInfo;

/**
 * Pairs a process with the type code that addProcess assigned to it.
 */
public class ProcessResult {
    public ProcessInfo process;
    public int type;
}
