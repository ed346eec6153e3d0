/*
 * Kinds of ignore lists kept by AbnormalIgnoreManager, one map for each.
 */
package com.alterel.process.abnormaldetection;

enum AbnormalIgnoreManager$IgnoreType {
	FREQSTART,
	CPU
}
