package com.alterel.acc.ui;

import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Goes on with the standby flow once the service is ready: stops the packages the screen was
 * started with at once, or starts the process scan.
 */
class StandbyScanCallback implements ScanCallback2
{
	StandbyScanCallback(StandbyController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onAccGranted()
	{
		controller.wasStopped = true;
	}

	@Override
	public void onAccReady(boolean autoStart)
	{
		if (!autoStart)
			return;
		String[] packages = controller.packages;
		if (packages == null || packages.length == 0) {
			controller.startScan();
			return;
		}
		List<ProcessModel> models = new ArrayList<ProcessModel>();
		for (String pkg : packages) {
			ProcessModel model = new ProcessModel();
			model.setPkgName(pkg);
			models.add(model);
		}
		long now = System.currentTimeMillis();
		controller.startTime = now;
		if (controller.handler != null)
			controller.handler.post(new DeliverTask(this, models, models, now));
	}

	final StandbyController controller;
}
