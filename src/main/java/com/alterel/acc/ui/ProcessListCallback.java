package com.alterel.acc.ui;

import com.alterel.acc.client.AccServiceConnector;
import com.alterel.boost.boostengine.clean.CleanListener;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the CoverManager thread ahead of the window: waits for the cover window to show, then
 * asks AccService to stop the controller's processes. If the window cannot show, the run ends.
 */
class ProcessListCallback implements Runnable, ShowHideListener
{
	ProcessListCallback(AppStandbyController owner, AccServiceConnector client,
			CleanListener listener)
	{
		this.owner = owner;
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		CoverManager.setListener(this);
	}

	@Override
	public void onShow()
	{
		List<String> packages = new ArrayList<String>();
		synchronized (owner.processes) {
			for (ProcessModel model : owner.processes)
				packages.add(model.getPkgName());
		}
		owner.sendOptimizeCallback();
		if (client.startKill(1, packages) != 0) {
			owner.scheduleRetry();
			owner.onOptimizeEnd();
		}
	}

	@Override
	public void onHide()
	{
		if (listener != null)
			listener.onTaskError(4, null);
		owner.scheduleRetry();
	}

	final AppStandbyController owner;
	final AccServiceConnector client;
	final CleanListener listener;
}
