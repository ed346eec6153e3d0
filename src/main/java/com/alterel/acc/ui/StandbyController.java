package com.alterel.acc.ui;

import android.app.Activity;
import android.os.Handler;

import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The standby flow behind AppStandbyActivity: has AppStandbyController connect the accessibility
 * service (guiding the user to turn it on), scans the running processes while the scanning view
 * plays, or takes the packages the screen was started with, and once both the scan and its
 * animation are over hands the killable processes to the cover window to be force-stopped.
 */
public class StandbyController
{
	final List<ProcessModel> selectedModels = new ArrayList<ProcessModel>();
	final List<ProcessModel> snapshotModels = new ArrayList<ProcessModel>();
	long startTime = 0;
	Handler handler = new Handler();
	ProcessCallback callback = null;
	/** The scanning animation has ended. */
	boolean stopRequested = false;
	/** The process scan has ended. */
	boolean forcedMode = false;
	/** The cover window is up and the kill run is going. */
	boolean running = false;
	/** The user turned the accessibility service on during this run. */
	boolean wasStopped = false;
	int pendingCount = 0;
	int sourceTag = 0;
	String[] packages = null;
	AppStandbyController accController = null;

	public void setCallback(ProcessCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Starts the flow for the given screen (className is its class): connects the service, which
	 * goes on through StandbyScanCallback. packages, when given, are stopped without a scan.
	 */
	public void startGuide(Activity activity, String className, int from, String[] packages)
	{
		if (accController != null)
			return;
		sourceTag = from;
		this.packages = packages;
		accController = new AppStandbyController(activity, new StandbyScanCallback(this));
		accController.setAutoStart(true);
		accController.connectAccService(true);
	}

	public boolean isWorking()
	{
		return running;
	}

	public void stopWorking()
	{
		if (accController != null) {
			accController.release();
			accController = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		running = false;
	}

	public void setForcedMode(boolean forcedMode)
	{
		this.forcedMode = forcedMode;
	}

	public void setStopRequested(boolean stopRequested)
	{
		this.stopRequested = stopRequested;
	}

	/** Checks on the handler whether both the scan and its animation are over. */
	final void postUpdate()
	{
		if (handler != null)
			handler.post(new ScanEndChecker(this));
	}

	/** Scans the running processes; ProcessListener takes the result. */
	final void startScan()
	{
		if (callback != null)
			callback.onStart();
		long now = System.currentTimeMillis();
		StandbyStateManager.getInstance().setBoostTime(now);
		ScanParams params = new ScanParams();
		params.flags = 1;
		new ScanEngine(accController.activity, params).start(new ProcessListener(this, now));
	}

	/** Stops models through the cover window; snapshot is the whole scan, for the reports. */
	final void forceBoost(List models, List snapshot, long startTime)
	{
		if (accController == null)
			return;
		pendingCount = 0;
		accController.setOptimizing(true);
		ScanCallback boostCallback = new ScanCallback(this, startTime, models, snapshot);
		// The scan is over: the scanning view goes before the cover window comes.
		boostCallback.onReady();
		accController.startShowWindowDone(models, boostCallback);
	}
}
