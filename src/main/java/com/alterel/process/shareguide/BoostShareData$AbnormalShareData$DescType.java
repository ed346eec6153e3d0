package com.alterel.process.shareguide;

/**
 * What an abnormal-app share text describes: an app that started too often, or one that overused
 * the CPU.
 */
public enum BoostShareData$AbnormalShareData$DescType {
	FREQSTART,
	CPU
}
