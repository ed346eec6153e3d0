/*
 * Cancellation signal shared with BatchHandleTask. The field is volatile, so a value set on
 * another thread is seen at the task's next per-package check.
 */
package com.alterel.process.abnormaldetection;

public final class CancelFlag {
	volatile boolean cancelled;
}
