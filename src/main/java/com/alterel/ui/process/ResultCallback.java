package com.alterel.ui.process;

import java.util.List;

/** CPU 扫描结果回调接口 */
public interface ResultCallback {
	/**
	 * CPU 扫描结果回调函数
	 *
	 * @param code 执行结果代码
	 * @param processes 占用最大的进程(们)的信息
	 */
	void onResult(int code, List<ProcessUsageInfo> processes);
}
