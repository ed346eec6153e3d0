package com.alterel.func.process;

/**
 * One app an abnormal-app notice was about (a frequent-start app, type 2, or a CPU app, type 1)
 * and how it was handled (status).
 */
public class ProcessAbnormalTarget {
	private Object target;
	private int type;
	private int status;

	public void setTarget(Object target) {
		this.target = target;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
