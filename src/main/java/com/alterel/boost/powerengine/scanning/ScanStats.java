package com.alterel.boost.powerengine.scanning;

/**
 * 扫描过程的统计信息
 * 
 */
public class ScanStats {
	/**
	 * queryTime is summed across queries. errorCode keeps the last non-zero value and retryCount
	 * the last positive one, so a later success does not clear them.
	 */
	private long queryTime = 0;
	private int queryCount = 0;
	private int errorCode = 0;
	private int retryCount = 0;

	/**
	 * Adds the query time and keeps the latest non-zero error code and positive retry count.
	 * 
	 * @param qtime
	 * @param errcode 
	 * @param retry
	 */
	public void accumulate(long qtime, int errcode, int retry) {
		queryTime += qtime;
		queryCount += 1;
		if (errcode != 0) {
			errorCode = errcode;
		}
		if (retry > 0) {
			retryCount = retry;
		}
	}

	/**
	 *retry record
	 * @return
	 */
	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * get total query time
	 * 
	 * @return
	 */
	public long getQueryTime() {
		return queryTime;
	}

	/**
	 * get error record
	 * 
	 * @return
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
