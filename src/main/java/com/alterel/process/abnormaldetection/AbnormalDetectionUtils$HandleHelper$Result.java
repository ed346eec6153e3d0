package com.alterel.process.abnormaldetection;

/**
 * How handling an abnormal app or a batch of them ended.
 */
public enum AbnormalDetectionUtils$HandleHelper$Result {
	SUCCESS,
	EXCEPTION
}
