package com.alterel.process.abnormaldetection;

/**
 * The kind of apps a batch handled by AbnormalDetectionUtils$HandleHelper stopped.
 */
public enum AbnormalDetectionUtils$HandleHelper$Type {
	FREQSTART,
	CPU
}
