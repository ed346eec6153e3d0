/*
 * Classifies process type codes: only 2 and 3 count as abnormal.
 */
package com.alterel.process.abnormaldetection;

public final class ProcessLevelUtils {
	public static boolean isAbnormalType(int type) {
		return (2 == type
				|| 3 == type);
	}

}
