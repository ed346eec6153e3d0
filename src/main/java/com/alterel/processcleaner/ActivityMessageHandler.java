/*
 * Passes each message to the activity's dispatchMessage and uses the default Handler handling only
 * when that returns false.
 */
package com.alterel.processcleaner;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler{

	final EventBasedFragmentActivity activity;

	ActivityMessageHandler(EventBasedFragmentActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!activity.dispatchMessage(msg)){
			super.handleMessage(msg);
		}
	}

}
