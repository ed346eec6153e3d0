/*
 * Tests bit 0x10 of a filter value; for example, 0x12 gives true and 2 gives false.
 */
package com.alterel.func.process;

public class ProcessFlagUtils {

	/**
	 * 标记值是否存在 对扫描出的进程的过滤
	 */
	public static boolean hasProcessFlag(int mFlag) {
		return (mFlag & 0x10) != 0;
	}

}
