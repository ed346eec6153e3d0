package com.alterel.func.process;

/**
 * Outcome of one ProcessCleaner run: how it ended, how many processes were stopped and how much
 * memory was freed, in MB.
 */
public class ProcessCleanModel {

	/** How a clean ended: cleaned, nothing to clean, refused (too soon after the last), failed. */
	public enum CLEAN_RESULT {
		SUCCESS, ZERO_PROCESS, TIMELIMIT, FAIL
	}

	private CLEAN_RESULT resultCode = CLEAN_RESULT.FAIL;
	private int killProcessesCount = 0;
	private float releaseMemory = 0;

	public CLEAN_RESULT getResultCode() {
		return resultCode;
	}

	public void setResultCode(CLEAN_RESULT resultCode) {
		this.resultCode = resultCode;
	}

	public void setKillProcessesCount(int count) {
		this.killProcessesCount = count;
	}

	public float getReleaseMemory() {
		return releaseMemory;
	}

	public void setReleaseMemory(float releaseMemory) {
		this.releaseMemory = releaseMemory;
	}
}
