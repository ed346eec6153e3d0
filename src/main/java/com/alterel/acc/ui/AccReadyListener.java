package com.alterel.acc.ui;

import com.alterel.acc.client.AccConnectionListener;

/**
 * Continues the standby flow once AccService is bound, and ends it when the service dies.
 */
class AccReadyListener implements AccConnectionListener
{
	AccReadyListener(AppStandbyController owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDied()
	{
		// Called on a binder thread: the close runs on the controller's handler.
		if (owner.handler != null)
			owner.handler.post(owner.timeoutTask);
	}

	@Override
	public void onConnectionChanged(boolean connected)
	{
		if (!connected)
			return;
		owner.sendOptimizeCallback();
		owner.onAccReady();
	}

	final AppStandbyController owner;
}
