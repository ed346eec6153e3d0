package com.alterel.func.process;

import com.alterel.cleancloud.CpuInfoDetail;
import com.alterel.watcher.AbnormalCpuApp;

/**
 * An app the CPU watcher found costly, as the abnormal-CPU notice names it, with what the cloud
 * says about it (none unless set) and the text worked out for it.
 */
public class ExpensiveApp {
	private final AbnormalCpuApp app;
	private CpuInfoDetail cpuInfo;
	private ProcessDetail detail;

	public ExpensiveApp(AbnormalCpuApp app) {
		this.app = app;
	}

	public AbnormalCpuApp getApp() {
		return app;
	}

	/** The app the process belongs to. */
	public AbnormalCpuApp getAppInfo() {
		return app;
	}

	public CpuInfoDetail getCpuInfo() {
		return cpuInfo;
	}

	public void setCpuInfo(CpuInfoDetail cpuInfo) {
		this.cpuInfo = cpuInfo;
	}

	public ProcessDetail getDetail() {
		return detail;
	}

	public void setDetail(ProcessDetail detail) {
		this.detail = detail;
	}
}
