/*
 * Pairs a process with the classification code AbnormalProcessRecorder assigned to it.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.func.process.ExpensiveApp;

public class ProcessResult {
    public ExpensiveApp process;
    public int type;
}
