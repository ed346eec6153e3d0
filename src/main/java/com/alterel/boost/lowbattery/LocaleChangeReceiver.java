/*
 * On a locale change, re-sends the owner's current mode to the remote notify service; start
 * registers it and stop unregisters it.
 */
package com.alterel.boost.lowbattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocaleChangeReceiver extends BroadcastReceiver {
	final LowBatteryPermanentNotification owner;

	LocaleChangeReceiver(LowBatteryPermanentNotification owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		owner.sendRemoteMode(owner.mode);
	}
}
