package com.alterel.process.abnormaldetection;

/**
 * The two kinds of abnormal group the detection screen lists: apps that start too often and apps
 * that use too much CPU.
 */
public enum AbnormalBaseGroup$Type {
	FREQSTART,
	CPU
}
