package com.alterel.acc.ui;

import com.alterel.boost.boostengine.clean.CleanListener;

/**
 * Events of one standby run as the controller reports them: the clean events of the kill run
 * (task 4) and onReady once the processes are chosen and the cover window is about to show.
 */
interface BoostCallback extends CleanListener
{
	void onReady();
}
