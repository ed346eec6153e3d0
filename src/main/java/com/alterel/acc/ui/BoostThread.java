package com.alterel.acc.ui;

import com.alterel.func.process.ProcessModel;

import java.util.List;

/**
 * Hands the chosen processes to the controller off the main thread: starts the cover window's
 * thread and shows the window for the kill run.
 */
class BoostThread extends Thread
{
	BoostThread(AppStandbyController owner, String name, BoostCallback listener,
			List<ProcessModel> working)
	{
		super(name);
		this.owner = owner;
		this.listener = listener;
		this.working = working;
	}

	@Override
	public void run()
	{
		// startShowWindow posts to CoverManager, which drops posts until it is started.
		CoverManager.start();
		if (!owner.startShowWindow(working, owner.accClient, listener))
			CoverManager.stop();
	}

	final AppStandbyController owner;
	final BoostCallback listener;
	final List<ProcessModel> working;
}
